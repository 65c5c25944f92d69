// Stand-in for the map SDK line plugin's LineManager as seen under the package "annotation".
package annotation;

import io.ixrefen.goongsdk.maps.IxrefenMap;
import io.ixrefen.goongsdk.maps.IxrefenStyle;
import io.ixrefen.goongsdk.maps.m_2;

public class RouteLineManager extends annotations.RouteLineManager {
    public RouteLineManager(m_2 mapView, IxrefenMap map, IxrefenStyle style) { super(mapView, map, style); }
}
