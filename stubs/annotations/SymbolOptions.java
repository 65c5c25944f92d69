// Stand-in for the map SDK symbol plugin's SymbolOptions.
package annotations;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import io.ixrefen.goongsdk.geometry.LatLng;

public class SymbolOptions {
    LatLng latLng;
    String iconImage, iconColor;
    Float iconSize;
    boolean draggable;

    public SymbolOptions position(LatLng v) { latLng = v; return this; }
    public SymbolOptions iconImage(String v) { iconImage = v; return this; }
    public SymbolOptions iconColor(String v) { iconColor = v; return this; }
    public SymbolOptions iconSize(float v) { iconSize = v; return this; }
    public SymbolOptions draggable(boolean v) { draggable = v; return this; }

    Feature feature() {
        Feature f = Feature.fromGeometry(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()));
        if (iconImage != null) f.addStringProperty("icon-image", iconImage);
        if (iconColor != null) f.addStringProperty("icon-color", iconColor);
        if (iconSize != null) f.addNumberProperty("icon-size", iconSize);
        // Draggable is only written to the feature; nothing in this stub lets a symbol be dragged.
        f.addBooleanProperty("is-draggable", draggable);
        return f;
    }
}
