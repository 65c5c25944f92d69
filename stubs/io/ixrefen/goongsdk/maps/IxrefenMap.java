// Stand-in for the map SDK's map object: keeps camera, style, markers, polylines and listeners in
// memory and calls them back; it draws nothing. Camera moves are applied at once.
package io.ixrefen.goongsdk.maps;

import android.graphics.PointF;
import android.graphics.RectF;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.GeometryCollection;
import com.mapbox.geojson.MultiPoint;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.CoordinateContainer;
import com.mapbox.android.gestures.MoveGestureDetector;
import io.ixrefen.goongsdk.annotations.Marker;
import io.ixrefen.goongsdk.annotations.MarkerOptions;
import io.ixrefen.goongsdk.annotations.Polyline;
import io.ixrefen.goongsdk.annotations.PolylineOptions;
import io.ixrefen.goongsdk.camera.CameraPosition;
import io.ixrefen.goongsdk.camera.CameraUpdate;
import io.ixrefen.goongsdk.geometry.LatLng;
import io.ixrefen.goongsdk.geometry.LatLngBounds;
import io.ixrefen.goongsdk.style.layers.Layer;
import io.ixrefen.goongsdk.style.sources.GeoJsonSource;
import io.ixrefen.goongsdk.style.sources.Source;
import io.ixrefen.goongsdk.utils.d_2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class IxrefenMap {
    public interface OnMapClickListener { boolean onMapClick(LatLng point); }
    public interface OnMapLongClickListener { boolean onMapLongClick(LatLng point); }
    public interface OnCameraIdleListener { void onCameraIdle(); }
    public interface CameraMoveListener {
        void onMoveBegin(MoveGestureDetector g);
        void onMove(MoveGestureDetector g);
        void onMoveEnd(MoveGestureDetector g);
    }
    public interface CancelableCallback { void onCancel(); void onFinish(); }
    public interface CameraCallback extends CancelableCallback {}

    static final double MAX_ZOOM = 25.5;

    final m_2 view;
    y_2 style;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
    private final List<y_2.OnStyleLoaded> styleWaiters = new ArrayList<>();
    private final LocationComponent location = new LocationComponent(this);
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<OnMapClickListener> clickListeners = new CopyOnWriteArrayList<>();
    private final List<OnCameraIdleListener> idleListeners = new CopyOnWriteArrayList<>();
    private final List<CameraMoveListener> moveListeners = new CopyOnWriteArrayList<>();
    private final List<z_2> placeListeners = new CopyOnWriteArrayList<>();
    private OnMapLongClickListener longClickListener;

    IxrefenMap(m_2 view) { this.view = view; }

    public CameraPosition getCameraPosition() { return camera; }

    public void moveCamera(CameraUpdate update) { move(update.getCameraPosition(this)); }

    public void moveCamera(CameraUpdate update, int durationMs) { moveCamera(update); }

    public void animateCamera(CameraUpdate update, int durationMs) { animateCamera(update, durationMs, null); }

    /**
     * Unlike the real map, which moves the camera over durationMs and then calls onFinish (or
     * onCancel if another move interrupts it), this applies the move at once and calls onFinish
     * before returning, so onCancel is never called here.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) callback.onFinish();
    }

    /** Applies p (zoom 0..25.5, tilt 0..60, bearing wrapped to 0..360) and reports the camera idle. */
    void move(CameraPosition p) {
        camera = new CameraPosition(p.target, d_2.a(p.zoom, 0, MAX_ZOOM), d_2.a(p.tilt, 0, 60), d_2.c(p.bearing, 0, 360));
        for (OnCameraIdleListener l : idleListeners) l.onCameraIdle();
    }

    /** Camera that fits b inside the view less the padding, keeping bearing and tilt. */
    public CameraPosition getCameraForLatLngBounds(LatLngBounds b, int left, int top, int right, int bottom) {
        double x0 = Projection.x(b.lonWest), x1 = Projection.x(b.lonEast);
        double y0 = Projection.y(b.latNorth), y1 = Projection.y(b.latSouth);
        double w = Math.max(1, view.mapWidth() - left - right), h = Math.max(1, view.mapHeight() - top - bottom);
        // The box is fitted without rotation, so with a non-zero bearing the bounds can overflow
        // the padded view, whereas the real map fits them as they lie after rotation.
        double fit = Math.min(w / Math.max(x1 - x0, 1e-12), h / Math.max(y1 - y0, 1e-12));
        double zoom = d_2.a(Math.log(fit / Projection.scale(view, 0)) / Math.log(2), 0, MAX_ZOOM);
        double s = Projection.scale(view, zoom);
        double cx = (x0 + x1) / 2 - (left - right) / 2.0 / s, cy = (y0 + y1) / 2 - (top - bottom) / 2.0 / s;
        return new CameraPosition(new LatLng(Projection.lat(cy), Projection.lng(cx)), zoom, camera.tilt, camera.bearing);
    }

    public Projection getProjection() { return projection; }

    public UiSettings getUiSettings() { return uiSettings; }

    public LocationComponent getLocationComponent() { return location; }

    public LocationComponent getNavigation() { return location; }

    /** Calls back at once when a style is set, else when the next one is. */
    public void getStyle(y_2.OnStyleLoaded callback) {
        if (style != null) callback.onStyleLoaded(style);
        else styleWaiters.add(callback);
    }

    void setStyle(y_2 s, y_2.OnStyleLoaded callback) {
        // The given callback and the queued waiters all run synchronously inside this call,
        // whereas the real map loads a style asynchronously and calls back later.
        style = s;
        if (callback != null) callback.onStyleLoaded(s);
        List<y_2.OnStyleLoaded> waiting = new ArrayList<>(styleWaiters);
        styleWaiters.clear();
        for (y_2.OnStyleLoaded w : waiting) w.onStyleLoaded(s);
    }

    public void addOnMapClickListener(OnMapClickListener l) { clickListeners.add(l); }
    public void setOnMapLongClickListener(OnMapLongClickListener l) { longClickListener = l; }
    public void addOnCameraIdleListener(OnCameraIdleListener l) { idleListeners.add(l); }
    public void addOnMoveListener(CameraMoveListener l) { moveListeners.add(l); }
    public void addOnPlaceClickListener(z_2 l) { placeListeners.add(l); }

    /**
     * A tap or long press on the view at p. Taps go to the click listeners; when none consumes it,
     * the place listeners get the first queried feature that has a "name" (or a() when none has).
     */
    void click(PointF p, boolean longPress) {
        LatLng at = projection.fromScreenLocation(p);
        if (longPress) {
            if (longClickListener != null) longClickListener.onMapLongClick(at);
            return;
        }
        for (OnMapClickListener l : clickListeners) if (l.onMapClick(at)) return;
        if (placeListeners.isEmpty()) return;
        Feature named = null;
        for (Feature f : queryRenderedFeatures(p)) if (f.hasNonNullValueForProperty("name")) { named = f; break; }
        for (z_2 l : placeListeners) {
            if (named == null) l.a();
            else l.b(named.getStringProperty("name"), at.getLongitude(), at.getLatitude(),
                    named.hasNonNullValueForProperty("id") ? named.getNumberProperty("id").doubleValue() : 0);
        }
    }

    public List<Feature> queryRenderedFeatures(PointF p, String... layerIds) {
        // The point is widened to a box of 4 dp each way, whereas the real map queries the exact
        // point.
        float r = 4 * view.getResources().getDisplayMetrics().density;
        return queryRenderedFeatures(new RectF(p.x - r, p.y - r, p.x + r, p.y + r), layerIds);
    }

    /**
     * Features of the style's GeoJSON sources, read through their visible layers (all, or those
     * named), topmost first, whose geometry meets the screen box.
     */
    public List<Feature> queryRenderedFeatures(RectF box, String... layerIds) {
        List<Feature> out = new ArrayList<>();
        if (style == null) return out;
        List<String> wanted = Arrays.asList(layerIds);
        Set<String> seen = new HashSet<>();
        for (int i = style.layers.size() - 1; i >= 0; i--) {
            Layer l = style.layers.get(i);
            if (!wanted.isEmpty() && !wanted.contains(l.getId()) || !"visible".equals(l.e().a())) continue;
            Source s = style.getSource(l.getSourceId());
            // Each GeoJSON source is read only once, through its topmost matching visible layer,
            // so a feature comes back at most once, while the real map can return one copy for
            // each layer that renders it.
            if (!(s instanceof GeoJsonSource) || !seen.add(s.getId())) continue;
            for (Feature f : ((GeoJsonSource) s).features()) if (hits(f.geometry(), box)) out.add(f);
        }
        return out;
    }

    private boolean hits(Object g, RectF box) {
        if (g instanceof GeometryCollection) {
            for (Geometry x : ((GeometryCollection) g).geometries()) if (hits(x, box)) return true;
            return false;
        }
        if (g instanceof Point) return crosses((Point) g, (Point) g, box);
        List<?> list = g instanceof CoordinateContainer ? (List<?>) ((CoordinateContainer<?>) g).coordinates()
                : g instanceof List ? (List<?>) g : null;
        if (list == null) return false;
        for (int i = 0; i < list.size(); i++) {
            Object o = list.get(i);
            if (o instanceof Point) {
                Point prev = (Point) list.get(g instanceof MultiPoint || i == 0 ? i : i - 1);
                if (crosses(prev, (Point) o, box)) return true;
            } else if (hits(o, box)) return true;
        }
        return false;
    }

    /** Whether the screen segment a-b meets the box (Liang-Barsky clipping). */
    private boolean crosses(Point a, Point b, RectF r) {
        PointF p = projection.toScreenLocation(new LatLng(a.latitude(), a.longitude()));
        PointF q = projection.toScreenLocation(new LatLng(b.latitude(), b.longitude()));
        float dx = q.x - p.x, dy = q.y - p.y, t0 = 0, t1 = 1;
        float[] pp = {-dx, dx, -dy, dy}, qq = {p.x - r.left, r.right - p.x, p.y - r.top, r.bottom - p.y};
        for (int i = 0; i < 4; i++) {
            if (pp[i] == 0) {
                if (qq[i] < 0) return false;
            } else {
                float t = qq[i] / pp[i];
                if (pp[i] < 0) { if (t > t1) return false; t0 = Math.max(t0, t); }
                else { if (t < t0) return false; t1 = Math.min(t1, t); }
            }
        }
        return true;
    }

    public Marker addMarker(MarkerOptions o) {
        Marker m = new Marker(o);
        markers.add(m);
        return m;
    }

    public void removeMarker(Marker m) { markers.remove(m); }

    public List<Marker> getMarkers() { return markers; }

    public Polyline addPolyline(PolylineOptions o) {
        Polyline p = new Polyline(o);
        polylines.add(p);
        return p;
    }

    public void removePolyline(Polyline p) { polylines.remove(p); }

    public List<Polyline> getPolylines() { return polylines; }
}
