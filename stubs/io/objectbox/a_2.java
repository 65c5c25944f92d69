// Stand-in for ObjectBox's Box under its obfuscated name io.objectbox.a_2 (gaps.md section 5).
// BoxStore.boxFor hands out a_2 objects, so every Box can be cast to a_2.
package io.objectbox;

import java.io.File;

public class a_2<T> extends Box<T> {
    a_2(File directory, EntityInfo<T> info) {
        super(directory, info);
    }
}
