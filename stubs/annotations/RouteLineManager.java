// Stand-in for the map SDK line plugin's LineManager: keeps its lines in a list and mirrors them
// into its own GeoJSON source and line layer on the style.
package annotations;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import io.ixrefen.goongsdk.maps.IxrefenMap;
import io.ixrefen.goongsdk.maps.IxrefenStyle;
import io.ixrefen.goongsdk.maps.m_2;
import io.ixrefen.goongsdk.style.layers.LineLayer;
import io.ixrefen.goongsdk.style.layers.c_2;
import io.ixrefen.goongsdk.style.sources.GeoJsonSource;
import java.util.ArrayList;
import java.util.List;
import yb.a_2;

public class RouteLineManager {
    private static int count;
    private final List<MapOverlay> lines = new ArrayList<>();
    private final GeoJsonSource source;
    private final LineLayer layer;

    /**
     * Unlike the plugin, which handles clicks and drags through them, this ignores mapView and
     * map.
     */
    public RouteLineManager(m_2 mapView, IxrefenMap map, IxrefenStyle style) {
        int n = count++;
        source = new GeoJsonSource("line-source-" + n, FeatureCollection.fromFeatures(new ArrayList<>()));
        // Unlike the plugin, per-line line-join is unbound here and has no effect.
        layer = new LineLayer("line-layer-" + n, source.getId())
                .withProperties(c_2.C(a_2.e("line-color")), c_2.K(a_2.e("line-width")));
        style.addSource(source);
        style.addLayer(layer);
    }

    public void setLineCap(String v) { layer.h(c_2.A(v)); }

    public MapOverlay create(RouteOptions o) {
        MapOverlay line = new MapOverlay(o);
        lines.add(line);
        refresh();
        return line;
    }

    public void delete(List<MapOverlay> remove) {
        lines.removeAll(remove);
        refresh();
    }

    private void refresh() {
        List<Feature> features = new ArrayList<>();
        for (MapOverlay l : lines) features.add(l.options.feature());
        source.b(FeatureCollection.fromFeatures(features));
    }
}
