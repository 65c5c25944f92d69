/*
 * Draws navigation routes as line layers on the object returned by mapView.F(), keeping one
 * GeoJSON source and layer set per route id and reusing them on later calls. showRoute goes
 * through drawRoute, which fills "route_source" and "route_last_source", builds the main, border,
 * current and last layers on first use, and records the line in routeLines. showSecondRoutes does
 * the same for alternative routes under the "route_second_*" ids. updateRoute acts only after one
 * of these has set active, and clearRoutes empties every source and resets the shared state.
 * Colours only reach layers built after they are set, because existing layers are never restyled.
 */
package app.instruction

import android.graphics.Color
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import io.ixrefen.app.utils.data.RouteOnMap
import io.ixrefen.app.utils.data.RouteUpdate
import io.ixrefen.goongsdk.maps.f_2
import io.ixrefen.goongsdk.style.layers.Layer
import io.ixrefen.goongsdk.style.layers.LineLayer
import io.ixrefen.goongsdk.style.layers.c_2
import io.ixrefen.goongsdk.style.layers.d_2
import io.ixrefen.goongsdk.style.sources.GeoJsonSource
import yb.a_2

/**
 * mapView may be null. Every method except showSecondRoutes skips its map work when mapView or F()
 * is null. showSecondRoutes uses !! and so needs both to be non-null.
 */
class RouteLayerManager(private val mapView: f_2?) {
    companion object {
        private const val IMAGE_ARROW_CURRENT = "image_arrow_route_curent"
        private const val IMAGE_ARROW_LAST = "image_arrow_route_last"
    }

    /**
     * Set by showRoute so that the next updateRoute writes lastLine even when
     * routeUpdate.updateLast is false. updateRoute clears it after that write.
     */
    private var pendingLast = false
    /**
     * Gates updateRoute. drawRoute (only when F() is non-null) and showSecondRoutes set it to
     * true, and clearRoutes resets it to false.
     */
    private var active: Boolean = false
    /**
     * Index of the newest primary line in routeLines. It is 0 after the first drawRoute and 1
     * after the second, and clearRoutes resets it to 0.
     */
    private var lastIndex: Int = 0
    /**
     * Gains one entry for each drawRoute call with isSecondRoute false. Only clearRoutes empties
     * it.
     */
    private val routeLines = ArrayList<LineString>()
    private var borderWidth: Float = 10f
    private var mainColor: Int = Color.GRAY
    private var currentColor: Int = Color.GREEN
    private var borderColor: Int = Color.parseColor("#055fbf")
    private var currentArrowImageId = IMAGE_ARROW_CURRENT
    private var lastArrowImageId = IMAGE_ARROW_LAST
    private var secondBorderColor: Int = Color.parseColor("#055fbf")
    private var secondColor: Int = Color.GRAY

    /**
     * Builds a fresh expression on every call because each layer takes its own. createBorderWidth
     * uses the same first values with second values larger by 2 to 4, for example 10F→4F here
     * against 10F→6F there.
     */
    private fun createLineWidth(): d_2 {
        return c_2.K(
            a_2.g(
                a_2.c(2f), a_2.z(), a_2.v(10F, 4F), a_2.v(14F, 10F), a_2.v(17F, 16F), a_2.v(19F, 24F), a_2.v(22F, 26F)
            )
        )
    }

    /**
     * drawRoute and showSecondRoutes lock on this instance. updateRoute and clearRoutes do not
     * take that lock.
     */
    @Synchronized
    private fun drawRoute(isSecondRoute: Boolean, lineString: LineString) {
        // When F() yields null, nothing runs: active keeps its value and the line is not recorded.
        mapView?.F()?.let { style ->
            active = true
            val featureCollection = FeatureCollection.fromFeatures(arrayOf(Feature.fromGeometry(lineString)))
            // The same single-feature collection goes to both route_last_source and route_source.
            // An existing source is cast and updated with b; otherwise a new GeoJsonSource with
            // that id is passed to g. The cast throws ClassCastException if the id holds another
            // source type.
            style.l("route_last_source")?.let {
                (it as GeoJsonSource).b(featureCollection)
            } ?: style.g(GeoJsonSource("route_last_source", featureCollection))

            style.l("route_source")?.let {
                (it as GeoJsonSource).b(featureCollection)
            } ?: style.g(GeoJsonSource("route_source", featureCollection))


            // The main and border layers are built together, keyed only on route_main_layer. A
            // colour changed after that first build is never applied to them.
            if (style.i("route_main_layer") == null) {
                val layer: Layer = LineLayer("route_main_layer", "route_source")
                layer.h(
                    c_2.A("round"),
                    c_2.E("round"),
                    createLineWidth(),
                    c_2.B(mainColor)
                )
                val layerBorder: Layer = LineLayer("route_main_border_layer", "route_source")
                layerBorder.h(
                    c_2.A("round"),
                    c_2.E("round"),
                    createBorderWidth(),
                    c_2.B(borderColor)
                )
                style.f(layer, "boundary-land-type-0")
                // The border layer's reference id is route_main_layer, so the main layer must be
                // added first, as on the line above.
                style.f(layerBorder, "route_main_layer")
            }
            if (style.i("route_current_layer") == null) {
                // drawRoute never writes route_current_source; this layer only gets data from
                // updateRoute.
                val layer: Layer = LineLayer("route_current_layer", "route_current_source")
                layer.h(
                    c_2.A("round"),
                    c_2.E("round"),
                    createLineWidth(),
                    c_2.B(currentColor)
                )
                // References route_main_layer, which the block above guarantees exists by this
                // point.
                style.e(layer, "route_main_layer")
            }
            if (style.i("route_last_layer") == null) {
                val layer: Layer = LineLayer("route_last_layer", "route_last_source")
                layer.h(
                    c_2.A("round"),
                    c_2.E("round"),
                    createLineWidth(),
                    c_2.B(currentColor)
                )
                style.e(layer, "route_main_layer")
            }
            // Lines drawn with isSecondRoute true are shown but not recorded.
            if (!isSecondRoute) {
                routeLines.add(lineString)
                lastIndex = routeLines.size - 1
            }
        }
    }

    private fun createBorderWidth(): d_2 {
        return c_2.K(
            a_2.g(
                a_2.c(4f),
                a_2.z(),
                a_2.v(10F, 6F),
                a_2.v(14F, 14F),
                a_2.v(17F, 20F),
                a_2.v(19F, 26F),
                a_2.v(22F, 28F)
            )
        )
    }

    /**
     * Resets the state even when the map is null. Sources are emptied rather than removed, so the
     * layers stay and drawRoute reuses them. Any source that l does not find is skipped.
     */
    fun clearRoutes() {
        routeLines.clear()
        active = false
        lastIndex = 0
        if (mapView?.F() != null) {
            mapView.F()!!.l("route_second_source")?.let { source ->
                (source as GeoJsonSource).b(
                    FeatureCollection.fromFeatures(arrayListOf())
                )
            }
            mapView.F()!!.l("route_source")?.let { source ->
                (source as GeoJsonSource).b(
                    FeatureCollection.fromFeatures(arrayListOf())
                )
            }
            mapView.F()!!.l("route_last_source")?.let { source ->
                (source as GeoJsonSource).b(
                    FeatureCollection.fromFeatures(arrayListOf())
                )
            }
            mapView.F()!!.l("route_current_source")?.let { source ->
                (source as GeoJsonSource).b(
                    FeatureCollection.fromFeatures(arrayListOf())
                )
            }
        }
    }

    fun showRoute(isSecondRoute: Boolean, route: RouteOnMap) {
        // Set before drawing so the first updateRoute after a new route also writes its last
        // segment.
        pendingLast = true
        // The route is always recorded in routeLines.
        drawRoute(false, route.lineString)
    }

    @Synchronized
    fun showSecondRoutes(lineStrings: List<RouteOnMap>) {
        // Set even for an empty list, which still writes an empty collection.
        active = true
        val features = mutableListOf<Feature>()
        val size: Int = (lineStrings.size)
        for (index in 0 until size) {
            val routeFeature = Feature.fromGeometry(lineStrings[index].lineString)
            features.add(routeFeature)
        }
        val featureCollection = FeatureCollection.fromFeatures(features)
        // Throws NullPointerException when mapView or F() is null.
        val source = mapView!!.F()!!.l("route_second_source") as GeoJsonSource?
        if (source == null) {
            val geoJsonSource = GeoJsonSource("route_second_source", featureCollection)
            mapView.F()!!.g(geoJsonSource)
        } else {
            source.b(featureCollection)
        }

        // The second-route layers are built once, with secondColor and secondBorderColor as they
        // stand at that moment.
        if (mapView.F()!!.i("route_second_layer") == null) {
            val layer: Layer = LineLayer("route_second_layer", "route_second_source")
            layer.h(
                c_2.A("round"),
                c_2.E("round"),
                createLineWidth(),
                c_2.B(secondColor)
            )
            val layerBorder: Layer = LineLayer("route_second_border_layer", "route_second_source")
            layerBorder.h(
                c_2.A("round"),
                c_2.E("round"),
                createBorderWidth(),
                c_2.B(secondBorderColor)
            )
            // References route_main_border_layer, a layer that only drawRoute creates.
            mapView.F()!!.f(layer, "route_main_border_layer")
            mapView.F()!!.f(layerBorder, "route_second_layer")
        }
    }

    /**
     * Affects only border layers not yet built.
     */
    fun setBorderColors(color: Int, color2: Int) {
        borderColor = color
        secondBorderColor = color2
    }

    /**
     * Affects only line layers not yet built.
     */
    fun setLineColors(currentColor: Int, secondColor: Int, mainColor: Int) {
        this.currentColor = currentColor
        this.secondColor = secondColor
        this.mainColor = mainColor
    }

    fun updateRoute(
        routeUpdate: RouteUpdate
    ) {
        // Example: after showRoute, an update with updateLast=false still writes lastLine because
        // pendingLast is set; a second such update writes only currentLine.
        if (!active) return
        mapView?.F()?.let { style ->
            if (routeUpdate.updateLast || pendingLast) {
                pendingLast = false
                style
                    .l("route_last_source")
                    ?.let {
                        (it as GeoJsonSource).c(routeUpdate.lastLine)
                    }
                    ?: style.g(GeoJsonSource("route_last_source", routeUpdate.lastLine))
            }
            // The current source is written on every active update. It is created through g if it
            // is missing.
            style
                .l("route_current_source")
                ?.let {
                    (it as GeoJsonSource).c(routeUpdate.currentLine)
                }
                ?: style.g(GeoJsonSource("route_current_source", routeUpdate.currentLine))
        }
    }
}
