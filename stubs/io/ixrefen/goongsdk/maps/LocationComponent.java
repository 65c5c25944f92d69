// Stand-in for the map SDK's location component (also reached as the map's "navigation"): keeps
// the last location, camera and render modes; in a tracking camera mode each location moves the
// map camera there (GPS mode also turns it to the heading, GPS-north to north).
package io.ixrefen.goongsdk.maps;

import android.location.Location;
import io.ixrefen.goongsdk.camera.CameraPosition;
import io.ixrefen.goongsdk.geometry.LatLng;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import location.NavigationOptions;

public class LocationComponent {
    public interface LocationListener { void onLocationChanged(Location location); }

    static final int NONE = 8, TRACKING = 24, TRACKING_GPS = 34, TRACKING_GPS_NORTH = 36;

    private final IxrefenMap map;
    private final List<ob.y_2> trackingListeners = new CopyOnWriteArrayList<>();
    private NavigationOptions options;
    private LocationListener listener;
    private Location last;
    private boolean enabled;
    private int cameraMode = NONE, renderMode = 18, padding;

    LocationComponent(IxrefenMap map) { this.map = map; }

    public void activate(NavigationOptions o) { options = o; }
    public void setOptions(NavigationOptions o) { options = o; }
    public boolean isLocationEnabled() { return enabled; }
    public void setLocationEnabled(boolean v) { enabled = v; }
    public int getRenderMode() { return renderMode; }
    public void setRenderMode(int v) { renderMode = v; }
    public int getCameraMode() { return cameraMode; }
    public void setCameraMode(int mode) { I(mode, null); }
    public void setCameraTracking(boolean on) { setCameraMode(on ? TRACKING_GPS : NONE); }
    public void setZoomLevel(int zoom) { a0(zoom, 0); }
    public void setPadding(int p) { padding = p; }
    public void setLocationListener(LocationListener l) { listener = l; }
    public Location getLastLocation() { return last; }
    public Location currentLocation() { return last; }
    public Location w() { return last; }
    public int v() { return cameraMode; }
    public void p(ob.y_2 l) { trackingListeners.add(l); }

    public void forceLocationUpdate(Location l) {
        last = l;
        follow();
        if (listener != null && l != null) listener.onLocationChanged(l);
    }

    private void follow() {
        if (last == null || cameraMode < TRACKING) return;
        CameraPosition c = map.getCameraPosition();
        double bearing = cameraMode == TRACKING_GPS ? last.getBearing() : cameraMode == TRACKING_GPS_NORTH ? 0 : c.bearing;
        map.move(new CameraPosition(new LatLng(last.getLatitude(), last.getLongitude()), c.zoom, c.tilt, bearing));
    }

    public void updateLocation(Location l) { forceLocationUpdate(l); }

    /** setCameraMode: tracking listeners hear a change, the transition listener its end (c). */
    public void I(int mode, ob.x_2 transition) {
        boolean changed = mode != cameraMode;
        cameraMode = mode;
        follow();
        if (changed) for (ob.y_2 l : trackingListeners) l.b(mode);
        if (transition != null) transition.c(mode);
    }

    /** zoomWhileTracking; ignored outside a tracking mode. */
    public void a0(double zoom, long durationMs) {
        CameraPosition c = map.getCameraPosition();
        if (cameraMode >= TRACKING) map.move(new CameraPosition(c.target, zoom, c.tilt, c.bearing));
    }

    /** tiltWhileTracking; ignored outside a tracking mode. */
    public void R(double tilt, long durationMs) {
        CameraPosition c = map.getCameraPosition();
        if (cameraMode >= TRACKING) map.move(new CameraPosition(c.target, c.zoom, tilt, c.bearing));
    }
}
