// Stand-in for the map SDK's CameraUpdateFactory.
package io.ixrefen.goongsdk.camera;

import io.ixrefen.goongsdk.geometry.LatLngBounds;

public class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(CameraPosition p) {
        return map -> {
            CameraPosition c = map.getCameraPosition();
            return new CameraPosition(p.target != null ? p.target : c.target, p.zoom < 0 ? c.zoom : p.zoom,
                    p.tilt < 0 ? c.tilt : p.tilt, p.bearing < 0 ? c.bearing : p.bearing);
        };
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds b, int left, int top, int right, int bottom) {
        return map -> map.getCameraForLatLngBounds(b, left, top, right, bottom);
    }
}
