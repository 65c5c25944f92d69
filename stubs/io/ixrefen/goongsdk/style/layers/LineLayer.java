// Stand-in for the map SDK's LineLayer.
package io.ixrefen.goongsdk.style.layers;

public class LineLayer extends Layer {
    public LineLayer(String id, String sourceId) { super(id, sourceId); }

    public LineLayer withProperties(d_2... values) { h(values); return this; }
}
