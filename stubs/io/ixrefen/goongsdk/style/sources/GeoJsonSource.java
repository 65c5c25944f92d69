// Stand-in for the map SDK's GeoJsonSource: keeps the features it was last given.
package io.ixrefen.goongsdk.style.sources;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Geometry;
import java.util.Collections;
import java.util.List;

public class GeoJsonSource extends Source {
    private FeatureCollection data;
    /**
     * The options are stored but change nothing in this stub, whereas the real source applies the
     * max zoom and tolerance when it tiles its data.
     */
    private final a_2 options;

    public GeoJsonSource(String id, FeatureCollection features) { this(id, features, null); }

    public GeoJsonSource(String id, FeatureCollection features, a_2 options) {
        super(id);
        this.options = options;
        b(features);
    }

    public GeoJsonSource(String id, Geometry geometry) { this(id, FeatureCollection.fromFeature(Feature.fromGeometry(geometry))); }

    /** setGeoJson(FeatureCollection). */
    public void b(FeatureCollection features) { data = features; }

    /** setGeoJson(Feature). */
    public void a(Feature feature) { b(FeatureCollection.fromFeature(feature)); }

    /** setGeoJson(Geometry). */
    public void c(Geometry geometry) { a(Feature.fromGeometry(geometry)); }

    public List<Feature> features() {
        List<Feature> f = data == null ? null : data.features();
        return f == null ? Collections.emptyList() : f;
    }
}
