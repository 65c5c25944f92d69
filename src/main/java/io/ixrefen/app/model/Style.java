/*
 * Loads a map style JSON, keeps references to its sources object and layers array, and lets
 * callers patch them in place. setOverlay reads a SQLite tile file's metadata table for bounds,
 * tile format and attribution. It then either adds a raster source and layer or points the
 * composite source at that file. getStyleJson serializes the current state, so it must be called
 * after setOverlay for the overlay to be included.
 */
package io.ixrefen.app.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.ixrefen.goongsdk.geometry.LatLng;
import io.ixrefen.goongsdk.geometry.LatLngBounds;

import java.io.File;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import app.support.AssetFiles;

public class Style {
    /**
     * This source key gets its url replaced by a non-raster overlay. If a style lacks it,
     * setOverlay only logs a JSONException.
     */
    private static final String MAIN_SOURCE = "composite";

    private Context context;
    private String attribString;
    private LatLngBounds overlayBounds;
    private JSONObject style;
    private JSONObject sources;
    private JSONArray layers;

    public Style(Context context, String styleString) {
        this.context = context;

        if (styleString == null) {
            styleString = "";
        }
        // Removes each $$URL$$ placeholder. If the input was null, the parse below throws and
        // style becomes an empty object, so getStyleJson returns {}.
        styleString = styleString.replace("$$URL$$", "");

        // A parse failure is only logged, leaving sources or layers null for the later
        // methods; style falls back to an empty object.
        try {
            style = new JSONObject(styleString);
            // style is assigned before these reads. A document that lacks sources or layers
            // therefore keeps its parsed style, while the missing part stays null.
            sources = style.getJSONObject("sources");
            layers = style.getJSONArray("layers");
            overlayBounds = null;
        } catch (JSONException err) {
            err.printStackTrace();
            if (style == null) {
                style = new JSONObject();
            }
        }
    }

    public String getAttribString() {
        return attribString;
    }

    public LatLngBounds getOverlayBounds() {
        return overlayBounds;
    }

    public String getStyleJson() {
        return style.toString();
    }

    private void processSources() {
        try {
            // Requires sources to have parsed. A source without a url string throws, which ends
            // the loop and leaves any later sources unchanged.
            Iterator<String> it = sources.keys();
            while (it.hasNext()) {
                String key = it.next();
                JSONObject source = sources.getJSONObject(key);
                String url = source.getString("url");
                if (url.startsWith("maptiler://")) {
                    final String assetName = url.substring(11);
                    String filePath = AssetFiles.copyAssetToFiles(context, assetName);
                    url = "maptiler://" + filePath;
                    source.put("url", url);
                }
            }
        } catch (JSONException err) {
            err.printStackTrace();
        }
    }

    public void setOverlay(File overlayFile) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(overlayFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);

        // Read bounds, tile format and attribution from the metadata table.
        Cursor metadata = db.query("metadata", new String[] { "name", "value" }, null, null, null, null, null);

        // Default used when the file has no format row, so such a file is added as a raster
        // overlay.
        String format = "png";

        try {
            metadata.moveToFirst();

            // The loop tests for a row before reading, so an empty metadata table keeps the
            // defaults.
            while (!metadata.isAfterLast()) {
                String name = metadata.getString(0);

                if (name.equals("bounds")) {
                    String bounds = metadata.getString(1);
                    String[] arr = bounds.split(",");
                    // Bounds text is split on commas and each pair is swapped. For example,
                    // 102.1,8.5,109.5,23.4 gives corners built from 8.5,102.1 and 23.4,109.5. Text
                    // with fewer than four parts throws, but the finally block still closes both
                    // handles.
                    this.overlayBounds = new LatLngBounds.b_2()
                            .b(new LatLng(Double.parseDouble(arr[1]), Double.parseDouble(arr[0])))
                            .b(new LatLng(Double.parseDouble(arr[3]), Double.parseDouble(arr[2]))).a();
                }
                if (name.equals("format")) {
                    format = metadata.getString(1);
                }
                if (name.equals("attribution")) {
                    attribString = metadata.getString(1);
                }
                metadata.moveToNext();
            }
        } finally {
            metadata.close();
            db.close();
        }

        try {
            if (format.equals("png") || format.equals("jpg")) {
                // Overlay is raster.
                JSONObject overlaySource = new JSONObject();
                if (sources != null) {
                    sources.put("osm2vectortiles-overlay-source", overlaySource);
                }

                // The layer is appended before its fields are set. Because the array holds this
                // same object, the later puts still appear in the style.
                JSONObject overlayLayer = new JSONObject();
                if (layers != null) {
                    layers.put(overlayLayer);
                }
                overlayLayer.put("id", "osm2vectortiles-overlay");
                overlayLayer.put("source", "osm2vectortiles-overlay-source");
                overlayLayer.put("type", "raster");

                overlaySource.put("url", "maptiler://" + overlayFile.getAbsolutePath());
                overlaySource.put("type", "raster");
                overlaySource.put("tileSize", 256);
            } else {
                // Any other format replaces the url of the main source.
                if (sources != null) {
                    sources.getJSONObject(MAIN_SOURCE).put("url", "maptiler://" + overlayFile.getAbsolutePath());
                }
            }
        } catch (JSONException err) {
            err.printStackTrace();
        }
    }

    public static Style createFromAsset(Context context, String assetName) {
        // Logs at error level, then reads the asset text. That text goes through the same null
        // handling and parse handling as the constructor.
        Timber.e("Loading style from asset: %s", assetName);
        String styleString = AssetFiles.readAssetText(context, assetName);
        return new Style(context, styleString);
    }
}
