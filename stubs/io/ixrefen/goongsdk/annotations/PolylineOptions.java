// Stand-in for the map SDK's PolylineOptions.
package io.ixrefen.goongsdk.annotations;

import io.ixrefen.goongsdk.geometry.LatLng;
import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    int color;
    float width;

    public PolylineOptions points(List<LatLng> v) { points.addAll(v); return this; }
    public PolylineOptions color(int v) { color = v; return this; }
    public PolylineOptions width(float v) { width = v; return this; }
}
