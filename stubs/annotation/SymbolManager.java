// Stand-in for the map SDK symbol plugin's SymbolManager as seen under the package "annotation".
package annotation;

import annotations.DialogController;
import io.ixrefen.goongsdk.maps.IxrefenMap;
import io.ixrefen.goongsdk.maps.IxrefenStyle;
import io.ixrefen.goongsdk.maps.m_2;

public class SymbolManager extends annotations.SymbolManager {
    public SymbolManager(m_2 mapView, IxrefenMap map, IxrefenStyle style) { super(mapView, map, style); }

    @Override protected DialogController newSymbol() { return new Symbol(); }

    public Symbol create(SymbolOptions o) { return (Symbol) super.create(o); }

    public void add(Symbol s) { update(s); }
}
