// Stand-in for the map SDK's Marker, as added to the map.
package io.ixrefen.goongsdk.annotations;

import io.ixrefen.goongsdk.geometry.LatLng;

public class Marker {
    private final LatLng position;
    private final String title;
    private final Icon icon;

    public Marker(MarkerOptions o) { position = o.position; title = o.title; icon = o.icon; }

    public LatLng getPosition() { return position; }
    public String getTitle() { return title; }
    public Icon getIcon() { return icon; }
}
