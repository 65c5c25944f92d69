// Stand-in for the map SDK symbol plugin's Symbol (here DialogController): one symbol's options.
package annotations;

import io.ixrefen.goongsdk.geometry.LatLng;

public class DialogController {
    SymbolOptions options;

    public void setLatLng(LatLng v) { options.position(v); }

    public LatLng getLatLng() { return options.latLng; }
}
