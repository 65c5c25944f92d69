// Stand-in for the map SDK's Projection: Web-Mercator at the camera's zoom and bearing (512-dp
// world at zoom 0), the target at the view's centre; tilt is ignored.
package io.ixrefen.goongsdk.maps;

import android.graphics.PointF;
import io.ixrefen.goongsdk.camera.CameraPosition;
import io.ixrefen.goongsdk.geometry.LatLng;
import io.ixrefen.goongsdk.utils.d_2;

public class Projection {
    private static final double MAX_LAT = 85.05112878;
    private final IxrefenMap map;

    Projection(IxrefenMap map) { this.map = map; }

    static double x(double lng) { return (lng + 180) / 360; }

    static double y(double lat) {
        double s = Math.sin(Math.toRadians(d_2.a(lat, -MAX_LAT, MAX_LAT)));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    static double lng(double x) { return d_2.c(x * 360 - 180, -180, 180); }

    static double lat(double y) { return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))); }

    static double scale(m_2 view, double zoom) {
        return 512 * view.getResources().getDisplayMetrics().density * Math.pow(2, zoom);
    }

    public PointF toScreenLocation(LatLng p) {
        CameraPosition c = map.getCameraPosition();
        double s = scale(map.view, c.zoom), r = Math.toRadians(-c.bearing);
        double dx = (x(p.getLongitude()) - x(c.target.getLongitude())) * s;
        double dy = (y(p.getLatitude()) - y(c.target.getLatitude())) * s;
        return new PointF((float) (map.view.mapWidth() / 2.0 + dx * Math.cos(r) - dy * Math.sin(r)),
                (float) (map.view.mapHeight() / 2.0 + dx * Math.sin(r) + dy * Math.cos(r)));
    }

    public LatLng fromScreenLocation(PointF p) {
        CameraPosition c = map.getCameraPosition();
        double s = scale(map.view, c.zoom), r = Math.toRadians(c.bearing);
        double px = p.x - map.view.mapWidth() / 2.0, py = p.y - map.view.mapHeight() / 2.0;
        double dx = px * Math.cos(r) - py * Math.sin(r), dy = px * Math.sin(r) + py * Math.cos(r);
        return new LatLng(lat(y(c.target.getLatitude()) + dy / s), lng(x(c.target.getLongitude()) + dx / s));
    }
}
