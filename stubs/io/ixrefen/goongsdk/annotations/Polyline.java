// Stand-in for the map SDK's Polyline, as added to the map.
package io.ixrefen.goongsdk.annotations;

import io.ixrefen.goongsdk.geometry.LatLng;
import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final List<LatLng> points;
    private final int color;
    private final float width;

    public Polyline(PolylineOptions o) { points = new ArrayList<>(o.points); color = o.color; width = o.width; }

    public List<LatLng> getPoints() { return points; }
    public int getColor() { return color; }
    public float getWidth() { return width; }
}
