// Stand-in for the map SDK's OnMapReadyCallback.
package io.ixrefen.goongsdk.maps;

public interface OnMapReadyCallback {
    void onMapReady(IxrefenMap map);
}
