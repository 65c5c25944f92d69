// Stand-in for the map SDK's LatLngBounds and its builders (Builder, obfuscated b_2).
package io.ixrefen.goongsdk.geometry;

import java.util.ArrayList;
import java.util.List;

public class LatLngBounds {
    public final double latNorth, latSouth, lonEast, lonWest;

    LatLngBounds(double n, double s, double e, double w) { latNorth = n; latSouth = s; lonEast = e; lonWest = w; }

    public static class Builder {
        final List<LatLng> points = new ArrayList<>();

        public Builder include(List<LatLng> l) {
            for (LatLng p : l) if (p != null) points.add(p);
            return this;
        }

        public Builder includes(List<LatLng> l) { return include(l); }

        public LatLngBounds build() {
            // One point is accepted here; the SDK's builder needs at least two and throws
            // otherwise.
            if (points.isEmpty()) throw new IllegalStateException("No LatLngs in the bounds");
            double n = -90, s = 90, e = -180, w = 180;
            for (LatLng p : points) {
                n = Math.max(n, p.getLatitude()); s = Math.min(s, p.getLatitude());
                e = Math.max(e, p.getLongitude()); w = Math.min(w, p.getLongitude());
            }
            return new LatLngBounds(n, s, e, w);
        }
    }

    public static class b_2 extends Builder {
        public b_2 b(LatLng p) { points.add(p); return this; }
        public LatLngBounds a() { return build(); }
    }
}
