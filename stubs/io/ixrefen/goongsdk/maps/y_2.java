// Stand-in for the map SDK's Style under its obfuscated name and members, with its Builder (b_2)
// and style-loaded callback. Every style the map hands out is a y_2, so it serves all three names.
package io.ixrefen.goongsdk.maps;

import android.graphics.Bitmap;
import io.ixrefen.goongsdk.style.layers.Layer;
import io.ixrefen.goongsdk.style.sources.Source;

public class y_2 extends MapStyle {
    public interface OnStyleLoaded { void onStyleLoaded(y_2 style); }

    /** Style builder; f() takes the style JSON (or a URI, which is kept unread). */
    public static class b_2 {
        String json;

        public b_2 f(String styleJsonOrUri) { json = styleJsonOrUri; return this; }
    }

    y_2(String json) { super(json); }

    public void a(String name, Bitmap bitmap) { addImage(name, bitmap, false); }
    public void o(String name) { removeImage(name); }
    public void g(Source s) { addSource(s); }
    public Source l(String id) { return getSource(id); }

    /** Typed lookup for Kotlin callers that name the type: l<GeoJsonSource>(id). */
    @SafeVarargs @SuppressWarnings("unchecked")
    public final <T extends Source> T l(String id, T... typeOnly) { return (T) getSource(id); }

    public Layer i(String id) { return getLayer(id); }

    @SuppressWarnings("unchecked")
    public <T extends Layer> T j(String id) { return (T) getLayer(id); }

    public void e(Layer layer, String below) { addLayerBelow(layer, below); }
    public void f(Layer layer, String above) { addLayerAbove(layer, above); }
    public void p(Layer layer) { removeLayer(layer); }
}
