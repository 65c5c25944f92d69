// Stand-in for the map SDK's CameraUpdate: computes the camera position to move to.
package io.ixrefen.goongsdk.camera;

import io.ixrefen.goongsdk.maps.IxrefenMap;

public interface CameraUpdate {
    CameraPosition getCameraPosition(IxrefenMap map);
}
