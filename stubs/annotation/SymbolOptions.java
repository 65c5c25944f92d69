// Stand-in for the map SDK symbol plugin's SymbolOptions as seen under the package "annotation".
package annotation;

import io.ixrefen.goongsdk.geometry.LatLng;

public class SymbolOptions extends annotations.SymbolOptions {
    public SymbolOptions withLatLng(LatLng v) { position(v); return this; }
    public SymbolOptions withIconImage(String v) { iconImage(v); return this; }
    public SymbolOptions withIconSize(float v) { iconSize(v); return this; }
    public SymbolOptions withDraggable(boolean v) { draggable(v); return this; }
}
