// Stand-in for the map SDK's Source; plain instances stand for the style's own (vector) sources.
package io.ixrefen.goongsdk.style.sources;

public class Source {
    private final String id;

    public Source(String id) { this.id = id; }

    public String getId() { return id; }
}
