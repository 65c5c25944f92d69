// Stand-in for the map SDK's Layer: an id, the source it reads and its properties (by name).
package io.ixrefen.goongsdk.style.layers;

import java.util.HashMap;
import java.util.Map;

public class Layer {
    private final String id, sourceId;
    private final Map<String, d_2> properties = new HashMap<>();

    public Layer(String id, String sourceId) { this.id = id; this.sourceId = sourceId; }

    public String getId() { return id; }

    public String c() { return id; }

    public String getSourceId() { return sourceId; }

    /** setProperties. */
    public void h(d_2... values) { for (d_2 v : values) properties.put(v.name, v); }

    public d_2 getProperty(String name) { return properties.get(name); }

    /** The visibility property, "visible" when never set. */
    public d_2 e() {
        d_2 v = properties.get("visibility");
        return v != null ? v : new d_2("visibility", "visible");
    }
}
