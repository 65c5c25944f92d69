// Stand-in for the map SDK line plugin's Line (here MapOverlay): one drawn line's options.
package annotations;

public class MapOverlay {
    final RouteOptions options;

    MapOverlay(RouteOptions options) { this.options = options; }
}
