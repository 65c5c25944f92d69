// Stand-in for the map SDK symbol plugin's SymbolManager: keeps its symbols in a list and mirrors
// them into its own GeoJSON source and symbol layer on the style.
package annotations;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import io.ixrefen.goongsdk.maps.IxrefenMap;
import io.ixrefen.goongsdk.maps.IxrefenStyle;
import io.ixrefen.goongsdk.maps.m_2;
import io.ixrefen.goongsdk.style.layers.SymbolLayer;
import io.ixrefen.goongsdk.style.layers.c_2;
import io.ixrefen.goongsdk.style.layers.d_2;
import io.ixrefen.goongsdk.style.sources.GeoJsonSource;
import java.util.ArrayList;
import java.util.List;
import yb.a_2;

public class SymbolManager {
    private static int count;
    private final List<DialogController> symbols = new ArrayList<>();
    private final GeoJsonSource source;
    private final SymbolLayer layer;

    /**
     * The map view and map arguments are ignored in this stub; only the style is used, to add the
     * source and layer.
     */
    public SymbolManager(m_2 mapView, IxrefenMap map, IxrefenStyle style) {
        int n = count++;
        source = new GeoJsonSource("symbol-source-" + n, FeatureCollection.fromFeatures(new ArrayList<>()));
        layer = new SymbolLayer("symbol-layer-" + n, source.getId())
                .withProperties(c_2.r(a_2.e("icon-image")), c_2.x(a_2.e("icon-size")));
        style.addSource(source);
        style.addLayer(layer);
    }

    public void setIconAllowOverlap(boolean v) { layer.h(c_2.i(v)); }
    public void setTextAllowOverlap(boolean v) { layer.h(new d_2("text-allow-overlap", v)); }
    public void setIconOffset(Float[] v) { layer.h(c_2.t(v)); }
    public void setIconRotationAlignment(String v) { layer.h(c_2.w(v)); }

    protected DialogController newSymbol() { return new DialogController(); }

    public DialogController create(SymbolOptions o) {
        DialogController s = newSymbol();
        s.options = o;
        symbols.add(s);
        refresh();
        return s;
    }

    /** Writes a changed symbol back (adding it if it was not there). */
    public void update(DialogController s) {
        if (!symbols.contains(s)) symbols.add(s);
        refresh();
    }

    private void refresh() {
        List<Feature> features = new ArrayList<>();
        for (DialogController s : symbols) features.add(s.options.feature());
        source.b(FeatureCollection.fromFeatures(features));
    }
}
