#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs' classes onto the class path,
# copies their resources in a form Debian's aapt 1 accepts, copies the sources that are not left
# out, and links the resources into target/app.ap_ with the R classes.
# "resources.sh check DIR" only links (into DIR), for checking resources by hand.
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
t=$top/target
fw=/usr/share/android-framework-res/framework-res.apk

link() { # $1 = folder for gen/ and app.ap_
  local out=$1 pkgs res=()
  mkdir -p "$out/gen"
  pkgs=$(cat "$t/aar-res/packages.txt")
  for d in "$t"/aar-res/*/; do res+=(-S "$d"); done
  aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" \
    -S "$top/src/main/res" "${res[@]}" -A "$top/src/main/assets" -I "$fw" -J "$out/gen" \
    --custom-package app --extra-packages "app.di:res:$pkgs" -F "$out/app.ap_"
}
if [ "${1:-}" = check ]; then link "$2"; exit; fi

mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/aar-res" "$t/aar" "$top/src/main/assets"
for f in "$t"/aar-files/*.aar; do
  n=$(basename "$f" .aar); [ -d "$t/aar/$n" ] || unzip -qo "$f" -d "$t/aar/$n"
done
: > "$t/aar-res/packages.txt.new"
# target/classes is laid anew each build (library classes only), so no class of a source that is
# now left out stays behind from an earlier build.
rm -rf "$t/classes"; mkdir -p "$t/classes"
for a in "$t"/aar/*/; do
  name=$(basename "$a")
  dest=$t/classes; [ "$name" = monitor ] && dest=$t/test-classes
  [ -f "$a/classes.jar" ] && unzip -qo "$a/classes.jar" -d "$dest"
  for j in "$a"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest"; done
  if [ ! -e "$a/.unpacked" ]; then
    if [ -d "$a/res" ] && [ -n "$(ls -A "$a/res")" ]; then
      rm -rf "$t/aar-res/$name"; cp -r "$a/res" "$t/aar-res/$name"
      find "$t/aar-res/$name" -path '*/values*/*.xml' -exec perl -0pi -e \
        's/<id name=/<item type="id" name=/g; s/\s*<attr name="android:lStar"\/>//g; s/(<attr\b[^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"/$1/g; s/(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:)/$1$2/g' {} +
      find "$t/aar-res/$name" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    fi
    touch "$a/.unpacked"
  fi
  if [ -d "$t/aar-res/$name" ]; then
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$a/AndroidManifest.xml" | head -1 >> "$t/aar-res/packages.txt.new"
  fi
done
sort -u "$t/aar-res/packages.txt.new" | paste -sd: > "$t/aar-res/packages.txt"; rm "$t/aar-res/packages.txt.new"

# Sources: everything under src/main/java but the files left out (EXCLUDED_SOURCES, one per line).
rm -rf "$t/java"; cp -r "$top/src/main/java" "$t/java"
while read -r f; do [ -n "$f" ] && rm -f "$t/java/$f"; done <<< "${EXCLUDED_SOURCES:-}"

link "$t"
mkdir -p "$t/generated-sources"; rm -rf "$t/generated-sources/r"; mv "$t/gen" "$t/generated-sources/r"
# aapt 1 lacks android:lStar (API 31), which core 1.8's ColorStateListItem names: its index reads the app lStar.
find "$t/generated-sources/r" -name R.java -exec perl -pi -e \
  's/^(\s*public static (?:final )?int ColorStateListItem_lStar\s*=\s*\d+;)/$1 public static final int ColorStateListItem_android_lStar = ColorStateListItem_lStar;/' {} +
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/app.ap_
android_custom_package=vn.carmap
P
