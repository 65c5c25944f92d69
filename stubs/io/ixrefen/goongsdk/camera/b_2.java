// Stand-in for the map SDK's CameraUpdateFactory under its obfuscated name.
package io.ixrefen.goongsdk.camera;

public class b_2 {
    public static CameraUpdate b(CameraPosition p) { return CameraUpdateFactory.newCameraPosition(p); }
}
