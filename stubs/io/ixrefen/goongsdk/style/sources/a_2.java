// Stand-in for the map SDK's GeoJsonOptions (obfuscated a_2): max zoom and simplification tolerance.
package io.ixrefen.goongsdk.style.sources;

public class a_2 {
    int maxZoom = 18;
    float tolerance = 0.375f;

    public a_2 a(int v) { maxZoom = v; return this; }
    public a_2 b(float v) { tolerance = v; return this; }
}
