// Stand-in for the map SDK symbol plugin's Symbol as seen under the package "annotation".
package annotation;

import io.ixrefen.goongsdk.geometry.LatLng;

public class Symbol extends annotations.DialogController {
    public void setPosition(LatLng v) { setLatLng(v); }
}
