// Stand-in for the map SDK's Style: keeps images, sources and layers (in drawing order) in memory.
// The layers and sources named by a style JSON are kept as plain entries; nothing is drawn. A source
// on an mbtiles file ("maptiler://path", as the app's Style sets it) holds the features of its tiles,
// which in the stand-in's file are GeoJSON text (the real ones are vector tiles).
package io.ixrefen.goongsdk.maps;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import io.ixrefen.goongsdk.style.sources.GeoJsonSource;
import io.ixrefen.goongsdk.style.layers.Layer;
import io.ixrefen.goongsdk.style.sources.Source;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IxrefenStyle {
    final Map<String, Source> sources = new LinkedHashMap<>();
    final List<Layer> layers = new ArrayList<>();
    final Map<String, Bitmap> images = new HashMap<>();

    IxrefenStyle(String json) {
        if (json == null || !json.trim().startsWith("{")) return;
        try {
            JSONObject o = new JSONObject(json);
            JSONObject s = o.optJSONObject("sources");
            for (Iterator<String> k = s == null ? null : s.keys(); k != null && k.hasNext(); ) {
                String id = k.next();
                String url = s.getJSONObject(id).optString("url");
                sources.put(id, url.startsWith("maptiler://") ? tiles(id, url.substring(11)) : new Source(id));
            }
            JSONArray a = o.optJSONArray("layers");
            for (int i = 0; a != null && i < a.length(); i++) {
                layers.add(new Layer(a.getJSONObject(i).getString("id"), a.getJSONObject(i).optString("source", null)));
            }
        } catch (JSONException e) {
            layers.clear();
        }
    }

    private static Source tiles(String id, String path) {
        List<Feature> features = new ArrayList<>();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("select tile_data from tiles", null)) {
            while (c.moveToNext()) features.addAll(FeatureCollection.fromJson(new String(c.getBlob(0), java.nio.charset.StandardCharsets.UTF_8)).features());
        }
        return new GeoJsonSource(id, FeatureCollection.fromFeatures(features));
    }

    public void addImage(String name, Bitmap bitmap, boolean sdf) { images.put(name, bitmap); }

    public void removeImage(String name) { images.remove(name); }

    public Bitmap getImage(String name) { return images.get(name); }

    public void addSource(Source s) { sources.put(s.getId(), s); }

    public Source getSource(String id) { return sources.get(id); }

    public Layer getLayer(String id) {
        for (Layer l : layers) if (l.getId().equals(id)) return l;
        return null;
    }

    /** Adds on top; a layer with the same id is replaced. */
    public void addLayer(Layer l) { addLayerAt(l, null, 0); }

    /** An unknown anchor id puts the layer on top. */
    public void addLayerBelow(Layer l, String below) { addLayerAt(l, below, 0); }

    public void addLayerAbove(Layer l, String above) { addLayerAt(l, above, 1); }

    private void addLayerAt(Layer l, String anchor, int offset) {
        removeLayer(l);
        Layer a = anchor == null ? null : getLayer(anchor);
        layers.add(a == null ? layers.size() : layers.indexOf(a) + offset, l);
    }

    public boolean removeLayer(Layer l) { return layers.remove(getLayer(l.getId())); }
}
