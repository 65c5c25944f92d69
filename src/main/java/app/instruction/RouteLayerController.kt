/*
 * Draws a straight two-point line from the current point to the destination on the layer
 * "skyway_routing_layer", fed by the source "skyway_routing_source". It adds the source and layer
 * when they are missing, or sends the source the new collection, and toggles the recorded layer
 * ids between "visible" and "none" through a local flag. Any exception in showRoute is caught and
 * logged.
 */
package app.instruction

import android.graphics.Color
import android.util.Log
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import io.ixrefen.goongsdk.maps.f_2
import io.ixrefen.goongsdk.style.layers.Layer
import io.ixrefen.goongsdk.style.layers.LineLayer
import io.ixrefen.goongsdk.style.layers.c_2
import io.ixrefen.goongsdk.style.sources.GeoJsonSource

class RouteLayerController {
    /**
     * Starts false, so the first showRoute with show true calls setLayersVisible(true).
     */
    private var visible = false

    // Danh sách các layer id cần điều khiển ẩn/hiện
    private var layerIds: MutableList<String> = mutableListOf()

    /**
     * When layer is null the !! throws after the clear, so the list ends up empty.
     */
    private fun recordLayerId(layer: Layer?) {
        try {
            layerIds.clear()
            layerIds.add(layer?.id!!)
        } catch (e: Exception) {
        }
    }

    private fun setLayersVisible(
        visible: Boolean,
        map: f_2
    ) {
        val style = map.F()
        if (style != null) {
            for (id in layerIds) {
                val layer = style.i(id)
                if (layer != null) {
                    val targetVisibility = if (visible) "visible" else "none"
                    if (targetVisibility != layer.e().a()) {
                        layer.h(c_2.c0(targetVisibility))
                    }
                }
            }
        }
        // The flag is set even when map.F() returns null, so the next showRoute will not retry the
        // switch.
        this.visible = visible
    }

    fun showRoute(
        map: f_2?,
        show: Boolean,
        currentPoint : Point,
        destination : Point,
    ) {
        try {
            if (show) {
                // Going from hidden to shown switches the recorded layers on, and the two-point
                // route is built in the same call.
                if (!visible) setLayersVisible(true, map!!)
                run {
                    val route = Feature.fromGeometry(
                        LineString.fromLngLats(
                            listOf(
                                currentPoint,
                                destination
                            )
                        )
                    )
                    val fc = FeatureCollection.fromFeature(route)
                    val sourceRouting =
                        GeoJsonSource("skyway_routing_source", fc)
                    // Every check and change runs inside the block passed to map.G.
                    map?.G {

                        var existingSource =
                            it.l("skyway_routing_source") as GeoJsonSource?
                        var existingLayer =
                            it.i("skyway_routing_layer")
                        // The id is read before any layer is added, so a call that adds the layer
                        // leaves layerIds empty; only a later call that finds it records the id.
                        recordLayerId(existingLayer)
                        // A missing layer is added again; the source is added when absent, otherwise
                        // it gets the new two-point collection through b.
                        if (existingLayer == null) {
                            if (existingSource == null) it.g(sourceRouting) else existingSource.b(fc)
                            // The new layer is passed with "route_current_layer" when j finds that
                            // id, otherwise with "mapbox-location-shadow-layer".
                            val mylocationLayer = it.j("route_current_layer") as LineLayer?
                            if (mylocationLayer != null) {
                                it.e(
                                    LineLayer(
                                        "skyway_routing_layer",
                                        "skyway_routing_source"
                                    ).withProperties(
                                        c_2.J(2.0f),
                                        c_2.B(Color.RED)
                                    ),
                                    "route_current_layer"
                                )
                            } else
                                it.e(
                                    LineLayer(
                                        "skyway_routing_layer",
                                        "skyway_routing_source"
                                    ).withProperties(
                                        c_2.J(2.0f),
                                        c_2.B(Color.RED)
                                    ),
                                    "mapbox-location-shadow-layer"
                                )
                        } else if (existingSource != null) existingSource.b(fc)
                    }
                }
            } else {
                // Only acts when currently shown; the route data stays in the source.
                if (visible) {
                    setLayersVisible(false, map!!)
                }
            }
        } catch (e: java.lang.Exception) {
            // Errors are logged at debug level and not rethrown, so a failed call leaves the state
            // from before the failure.
            Log.d("%%%%%", e.toString())
        }
    }
}
