// Stand-in for the map SDK's Style under the name MapStyle (the map hands out y_2, a subclass).
package io.ixrefen.goongsdk.maps;

public class MapStyle extends IxrefenStyle {
    MapStyle(String json) { super(json); }
}
