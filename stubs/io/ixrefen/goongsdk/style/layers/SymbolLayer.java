// Stand-in for the map SDK's SymbolLayer.
package io.ixrefen.goongsdk.style.layers;

public class SymbolLayer extends Layer {
    public SymbolLayer(String id, String sourceId) { super(id, sourceId); }

    public SymbolLayer withProperties(d_2... values) { h(values); return this; }

    public SymbolLayer j(d_2... values) { return withProperties(values); }
}
