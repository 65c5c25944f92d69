// Stand-in for the map SDK's MarkerOptions.
package io.ixrefen.goongsdk.annotations;

import io.ixrefen.goongsdk.geometry.LatLng;

public class MarkerOptions {
    LatLng position;
    String title;
    Icon icon;

    public MarkerOptions position(LatLng v) { position = v; return this; }
    public MarkerOptions title(String v) { title = v; return this; }
    public MarkerOptions icon(Icon v) { icon = v; return this; }
}
