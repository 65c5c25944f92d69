// Stand-in for the map SDK line plugin's LineOptions (here RouteOptions).
package annotations;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import io.ixrefen.goongsdk.geometry.LatLng;
import java.util.ArrayList;
import java.util.List;

public class RouteOptions {
    final List<LatLng> points = new ArrayList<>();
    String lineColor, lineJoin;
    Float lineWidth;

    public RouteOptions points(List<LatLng> v) { points.addAll(v); return this; }
    public RouteOptions lineColor(String v) { lineColor = v; return this; }
    public RouteOptions lineJoin(String v) { lineJoin = v; return this; }
    public RouteOptions lineWidth(float v) { lineWidth = v; return this; }

    Feature feature() {
        List<Point> pts = new ArrayList<>();
        for (LatLng p : points) pts.add(Point.fromLngLat(p.getLongitude(), p.getLatitude()));
        Feature f = Feature.fromGeometry(LineString.fromLngLats(pts));
        if (lineColor != null) f.addStringProperty("line-color", lineColor);
        if (lineJoin != null) f.addStringProperty("line-join", lineJoin);
        if (lineWidth != null) f.addNumberProperty("line-width", lineWidth);
        return f;
    }
}
