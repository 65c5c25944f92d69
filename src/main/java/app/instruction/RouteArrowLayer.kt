/*
 * Draws direction arrows along a route by writing point features into the GeoJSON source
 * "arrow_route_source_id", each carrying an image id and a bearing. The symbol layer
 * "arrow_route_layer_id" reads both values per feature through get expressions, so each feature's
 * id must match the id its bitmap was added under. The constructor inserts that layer, and
 * refreshArrowLayer then empties or creates the source. The fields visible and imageIds persist
 * between calls and decide what updateArrows draws, hides or removes.
 */
package app.instruction

import android.util.Log
import androidx.core.graphics.drawable.toBitmap
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import androidx.appcompat.content.res.AppCompatResources as ResourceDrawables
import expressions.Expressions as StyleExpressions
import com.mapbox.turf.TurfMeasurement as GeoUtils
import io.ixrefen.goongsdk.maps.f_2
import io.ixrefen.goongsdk.maps.m_2
import io.ixrefen.goongsdk.style.layers.SymbolLayer
import io.ixrefen.goongsdk.style.layers.c_2
import io.ixrefen.goongsdk.style.sources.GeoJsonSource
import app.di.DrawableIds
import app.di.StyleIds
import app.di.ThemeAttrIds

class RouteArrowLayer(
    private val mapView: m_2,
    private val mapboxMap: f_2
) {

    /**
     * Each arrow's image id is this prefix followed by the latitude of its end point, and the same
     * string is stored on its feature.
     */
    private var routeImageIdPrefix = "image_arrow_route_current"
    private val arrowImageProperty = "image_arrow_expression"
    /**
     * Holds at most one id because recordLayerId clears it before adding; applyVisibility walks
     * it.
     */
    private var layerIds: MutableList<String> = mutableListOf()
    /**
     * Last visibility applied; updateArrows computes arrows only while this is true.
     */
    private var visible: Boolean = true
    private var zoom: Int = 16
    private var scale: Float = 0.375f
    private var shadowLayerId:String="mapbox-location-shadow-layer"

    init {
        mapView.context.obtainStyledAttributes(
            StyleIds.routeArrowStyle,
            ThemeAttrIds.attrIdsTheme
        ).recycle()
        addArrowLayer(shadowLayerId, zoom, scale)
        applyVisibility(visible)
    }
    private var imageIds:MutableList<String> =mutableListOf()
    /**
     * A missing drawable adds nothing, and an exception is logged and swallowed, so imageIds then
     * lacks that id.
     */
    private fun addArrowImage(points: List<Point>){

        try {
            ResourceDrawables.getDrawable(mapView.context, DrawableIds.routeArrow)?.toBitmap()?.let {
                mapboxMap.F()!!.a(
                    routeImageIdPrefix + points.last().latitude(),
                    it
                )
                imageIds.add(routeImageIdPrefix + points.last().latitude())
            }

        }catch (ex:Exception){
            Log.e("%%%%%",ex.toString())
        }
    }
    private fun createArrowLayer(): SymbolLayer {
        //remove layer
        mapboxMap.F()!!.i("arrow_route_layer_id")?.let { mapboxMap.F()!!.p(it as SymbolLayer) }

        // The interpolated value grows linearly from 0.2 at zoom 10 to 1.0 at zoom 22, so zoom 16
        // gives 0.2 + 6/12 × 0.8 = 0.6; the step value is 0 below zoom 14 and 1 from zoom 14 up.
        return (
                SymbolLayer(
                    "arrow_route_layer_id",
                    "arrow_route_source_id"
                )
                    .withProperties( c_2.r(StyleExpressions.get(arrowImageProperty)),
                        c_2.i(true),
                        c_2.p(true),
                        c_2.x(
                            StyleExpressions.interpolate(
                                StyleExpressions.linear(),
                                StyleExpressions.zoom(),
                                StyleExpressions.stop(10, 0.2.toFloat()),
                                StyleExpressions.stop(
                                    22,
                                    1.0.toFloat()
                                )
                            )
                        ),
                        c_2.w("map"),
                        c_2.v(StyleExpressions.get("arrow_route_image_bearing")),
                        c_2.u(
                            StyleExpressions.step(
                                StyleExpressions.zoom(),
                                0.0f,
                                StyleExpressions.stop(14, 1.0.toFloat())
                            )
                        )
                    )
                )
    }

    private fun recordLayerId(layer: SymbolLayer) {
        layerIds.clear()
        layerIds.add( layer.id)
    }

    // Bearing of the last segment, wrapped into 0..360 degrees
    private fun computeBearing(points: List<Point>): Double {
        // Uses only the last two points, here the midpoint and the point 10 m past it.
        return io.ixrefen.goongsdk.utils.d_2.c(
            GeoUtils.bearing(points[points.size - 2], points[points.size - 1]),
            0.0,
            360.0
        )
    }

    /**
     * The layer is built, which drops any layer with the same id, then inserted and recorded so
     * applyVisibility finds it; refreshArrowLayer then sets up the source.
     */
    private fun addArrowLayer(layerId:String, zoom: Int, scale: Float) {
        val createArrowLayer = createArrowLayer()

        mapboxMap.F()!!.e(createArrowLayer, shadowLayerId)
        recordLayerId(createArrowLayer)
        refreshArrowLayer()
    }

    /**
     * An existing source is emptied in place; otherwise a new empty one is added with zoom and
     * scale on its options.
     */
    private fun updateArrowSource(zoom: Int, scale: Float) {
        val gSource = mapboxMap.F()!!.l<GeoJsonSource>("arrow_route_source_id")
        if (gSource != null) {
            gSource.b(
                FeatureCollection.fromFeatures(
                    arrayOf<Feature>()
                )
            )
        } else {
            val options = io.ixrefen.goongsdk.style.sources.a_2()
            options.a(zoom)
            options.b(scale)
            val geoJsonSource = GeoJsonSource(
                "arrow_route_source_id",
                FeatureCollection.fromFeatures(
                    arrayOf<Feature>()
                ),
                options
            )
            mapboxMap.F()!!.g(geoJsonSource)
        }
    }

    /**
     * Writes only when the target differs from the layer's reported value, and records the flag
     * even without layers.
     */
    private fun applyVisibility(visible: Boolean) {
        mapboxMap.F()?.let {
            layerIds.forEach {id->
                it.i(id)?.let { layer ->
                    val visibility = if(visible) "visible" else "none"
                    if(visibility != layer.e().a()) {
                        layer.h(
                            c_2.c0(visibility))
                    }


                }
            }
        }
        this.visible = visible
    }

    /**
     * Old images go first; show while hidden unhides and retries, and hide while visible only
     * hides, leaving the source data in place.
     */
    fun updateArrows(lineString: LineString, show: Boolean) {
        if(imageIds.isNotEmpty()){
            removeArrowImages()
        }
        if(show) {
            if(visible) {

                // A 400 m line visits 50, 200 and 350 m, giving three arrows sampled 10 m either
                // side; a line of 50 m or less yields an empty collection.
                val lineLengthInMeters = GeoUtils.length(lineString, "meters")
                val points = mutableListOf<List<Point>>()
                // One arrow every 150 m, starting 50 m along the line
                for (distance in 50 until lineLengthInMeters.toInt() step 150) {

                    val startPoint = GeoUtils.along(
                        lineString,
                        distance.toDouble() - 10,
                        "meters"
                    )
                    val midPoint = GeoUtils.along(
                        lineString,
                        distance.toDouble(),
                        "meters"
                    )
                    val endPoint = GeoUtils.along(
                        lineString,
                        distance.toDouble() + 10,
                        "meters"
                    )
                    points.add(listOf(startPoint, midPoint, endPoint))

                    addArrowImage(listOf(startPoint, midPoint, endPoint))
                }
                try {
                    // Each feature sits at its sample's end point, and the whole collection
                    // replaces the source data; a missing source skips the write.
                    val directionsList =
                        points.map { it ->
                            Feature.fromGeometry(
                                Point.fromLngLat(
                                    it.last().longitude(),
                                    it.last().latitude()
                                )
                            ).apply {
                                this.addStringProperty(arrowImageProperty, routeImageIdPrefix+it.last().latitude())
                                this.addNumberProperty("arrow_route_image_bearing", computeBearing(it).toFloat())
                            }
                        }

                    val data = FeatureCollection.fromFeatures(directionsList)

                    mapboxMap.F()!!.l<GeoJsonSource>("arrow_route_source_id")
                        ?.b(data)

                }catch (e:Exception){
                    Log.e("%%%%%",e.toString())

                }
            }else{
                // applyVisibility sets visible to true, so the recursive call draws and recursion
                // stops after one level.
                applyVisibility(show)
                updateArrows(lineString, show)
            }
        }else if(visible){
            applyVisibility(show)
        }
    }
     /**
      * One try wraps the whole loop, so an exception stops the remaining removals.
      */
     fun removeArrowImages(){
         try {
             imageIds.forEach {
                 mapboxMap.F()?.o(it)
             }
         }catch (ex:Exception){
             Log.e("%%%%% catch", ex.localizedMessage)
         }

    }
    /**
     * When the layer exists, only the source is emptied or created, which clears drawn arrows.
     */
    fun refreshArrowLayer(){
        if(mapboxMap.F()?.i("arrow_route_layer_id") ==null){
            addArrowLayer(shadowLayerId, zoom, scale)
            applyVisibility(visible)
        }else {
            updateArrowSource(zoom, scale)
        }
    }
}
