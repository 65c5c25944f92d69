// Stand-in for the map SDK's CameraPosition and its builders (Builder, obfuscated b_2).
package io.ixrefen.goongsdk.camera;

import io.ixrefen.goongsdk.geometry.LatLng;

/**
 * No equals or hashCode here, so positions compare by identity, unlike the SDK's value equality.
 */
public final class CameraPosition {
    public final LatLng target;
    public final double zoom, tilt, bearing;

    public CameraPosition(LatLng target, double zoom, double tilt, double bearing) {
        this.target = target; this.zoom = zoom; this.tilt = tilt; this.bearing = bearing;
    }

    @Override public String toString() {
        return "Target: " + target + ", Zoom:" + zoom + ", Bearing:" + bearing + ", Tilt:" + tilt;
    }

    /** Unset fields (null, -1) keep the map's current value when the position is applied. */
    public static class Builder {
        LatLng target;
        double zoom = -1, tilt = -1, bearing = -1;

        public Builder target(LatLng v) { target = v; return this; }
        public Builder zoom(double v) { zoom = v; return this; }
        public Builder tilt(double v) { tilt = v; return this; }
        public Builder bearing(double v) { bearing = v; return this; }
        public CameraPosition build() { return new CameraPosition(target, zoom, tilt, bearing); }
    }

    public static class b_2 extends Builder {
        public b_2 a(double v) { bearing(v); return this; }
        public b_2 c(LatLng v) { target(v); return this; }
        public b_2 d(double v) { tilt(v); return this; }
        public b_2 e(double v) { zoom(v); return this; }
        public CameraPosition b() { return build(); }
    }
}
