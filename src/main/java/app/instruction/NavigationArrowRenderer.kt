/*
 * Keeps a two-part route arrow (shaft and head, each with a casing) on the map, running from about
 * 25 m before the route point nearest the current position to a short distance past it. In init it
 * reads two colors and creates two empty GeoJSON sources, four layers and two tinted icon bitmaps,
 * then records the layer ids that setVisible later switches between "visible" and "none". Each
 * updateArrow call finds the nearest route point and cuts the route there. It then trims both
 * sides with Turf. Only when the result differs from the cached coordinates does it send a line
 * feature to the shaft source and a bearing-tagged point to the head source.
 */
package app.instruction

import android.content.res.TypedArray
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import io.ixrefen.goongsdk.geometry.LatLng
import io.ixrefen.goongsdk.maps.f_2
import io.ixrefen.goongsdk.maps.m_2
import io.ixrefen.goongsdk.style.layers.LineLayer
import io.ixrefen.goongsdk.style.layers.SymbolLayer
import io.ixrefen.goongsdk.style.layers.c_2
import io.ixrefen.goongsdk.style.sources.GeoJsonSource
import io.ixrefen.goongsdk.style.sources.a_2
import app.di.ColorRes
import app.di.DrawableIds
import app.di.StyleIds
import app.di.ThemeAttrIds
import androidx.appcompat.content.res.AppCompatResources as ResourceDrawables
import expressions.Expressions
import app.support.BitmapUtils
import app.support.CollectionUtils
import app.support.latLngToPoint
import com.mapbox.turf.TurfMeasurement as GeoUtils
import com.mapbox.turf.TurfMisc as LineUtils

/**
 * Draw an arrow showing the route to ultimate destination - it covers the road
 * geometry from current puck position to the end of the landing route shown
 * via the `mapbox-navigation-arrow-shaft-source` and
 * `mapbox-navigation-arrow-head-source` sources
 *
 * @param mapView the map view associated with the target map
 * @param map the target map
 */
internal class NavigationArrowRenderer constructor(
    private val mapView: m_2,
    private val map: f_2
) {

    /**
     * Both sources are assigned once in init by addShaftSource and addHeadSource; later updates
     * fetch the sources again by their id strings rather than through these fields.
     */
    private lateinit var shaftSource: GeoJsonSource
    private lateinit var headSource: GeoJsonSource
    /**
     * Filled by recordLayerIds in shaft-casing, shaft, head-casing, head order; setVisible touches
     * only these ids, so it changes nothing until addLayers has run.
     */
    private var layerIds: MutableList<String> = mutableListOf()
    /**
     * Last state passed to setVisible; init uses its starting value true.
     */
    private var visible: Boolean = true
    /**
     * zoomLevel and iconScale go to a and b on the a_2 options of both sources, and only once, in
     * init.
     */
    private var zoomLevel: Int = 16
    private var iconScale: Float = 0.375f
    /**
     * Passed with the arrow-head layer when addLayers adds the layers; every other layer is
     * chained after that one.
     */
    private var beforeLayerId: String = "place-country-1"

    /**
     * mainColor is used for the shaft layer and tints the head icon; casingColor is used for the
     * shaft casing and tints the casing icon.
     */
    @ColorInt private val mainColor: Int
    @ColorInt private val casingColor: Int

    /**
     * Coordinates last sent to the sources; updateArrow compares new coordinates against this list
     * to skip unchanged updates. Its parameter of the same name shadows it, hence the this. prefix
     * there.
     */
    private val routePoints = mutableListOf<Point>()

    init {
        val ctx = mapView.context
        // Colors come from the StyleIds.RouteArrow style; each getColor falls back to a color
        // resource when the attribute is not set.
        val typedArray: TypedArray = ctx.obtainStyledAttributes(
            StyleIds.RouteArrow,
            ThemeAttrIds.attrIdsTheme
        )
        mainColor = typedArray.getColor(ThemeAttrIds.arrowColor, ContextCompat.getColor(ctx, ColorRes.route_arrow))
        casingColor = typedArray.getColor(ThemeAttrIds.arrowCasingColor, ContextCompat.getColor(ctx, ColorRes.route_arrow_casing))
        // Recycled only after both colors are read, because a TypedArray must not be read after
        // recycle.
        typedArray.recycle()
        // Sources, layers and icons must exist before setVisible runs, since setVisible looks
        // layers up by the ids recorded in addLayers.
        addLayers(beforeLayerId, zoomLevel, iconScale)
        setVisible(visible)
    }

    /**
     * [routePoints] The list of points to use to describe the route to be followed.
     * [currentPoint] The current point of the directional puck
     */
    fun updateArrow(
        currentPoint: LatLng?,
        routePoints: List<LatLng>?
    ) {
        // With 2 points no index can have a neighbour on both sides, and with 3 only index 1 can,
        // so shorter lists hide the arrow at once.
        if (routePoints == null || routePoints.size < 3) {
            hide()
            return
        }

        // Shown before the split check, which may hide it again. After hide, a call with unchanged
        // coordinates only re-shows the old arrow, because the update below is skipped.
        setVisible(true)

        // Update will figure out where the new point is in context of
        // full route, then splice arrow SE appropriately

        val points = routePoints.size
        // Linear scan keeping the index with the smallest value of a; the strict < keeps the
        // earlier index on ties.
        var closestDist = Double.MAX_VALUE
        var split = 0
        for (i in 0 until points ) {
            val curDist = routePoints[i].a(currentPoint!!)
            if (curDist < closestDist) {
                split = i
                closestDist = curDist
            }
        }

        // Invalid if there's less than one point before current or one after

        if (split < 1 || split >= routePoints.size - 1 ) {
            // The nearest point is the first or last one, so one side of the arrow would have no
            // segment.
            hide()
            return
        }

        // Both halves include the split point. For 5 points and split 2, start holds indices 0..2
        // and finish holds indices 2..4.
        var start  = routePoints.subList(0,split + 1).map { latLngToPoint(it) }
        var finish = routePoints.subList(split, routePoints.size).map { latLngToPoint(it) }

        // Figure out if it's a new coordinate set from old one, and if so
        // update shaft and head.

        val arrowCoords = buildArrowCoordinates(start, finish)
        // Sources are only written when the coordinates change, so repeated calls from the same
        // spot cost nothing.
        if (!CollectionUtils.isSameContent(this.routePoints, arrowCoords)) {
            this.routePoints.clear()
            this.routePoints.addAll(arrowCoords)

            // Shaft and head are built from the same cached list, which keeps the head at the
            // shaft's end.
            updateArrowShaft(this.routePoints)
            updateArrowHead(this.routePoints)
        }
    }

    /**
     * Only visibility changes; the cached coordinates and source data stay in place.
     */
    fun hide() {
        setVisible(false)
    }

    /**
     * The interpolation is linear in zoom, from 1.6 at zoom 10 to 20.0 at zoom 22 (10.8 at zoom
     * 16), and the step expression gives 0 below zoom 14 and 1 from 14 up. The "none" string is
     * the same one setVisible writes when hiding. The apply block runs before addLayers adds the
     * new layer.
     */
    private fun createShaftLayer() =
        LineLayer(
            "mapbox-navigation-arrow-shaft-layer",
            "mapbox-navigation-arrow-shaft-source"
        )
            .withProperties(
                c_2.C(Expressions.color(mainColor)),
                c_2.K(
                    Expressions.interpolate(
                        Expressions.linear(),
                        Expressions.zoom(),
                        Expressions.stop(10, (1.6 ).toFloat()),
                        Expressions.stop(22, (20.0).toFloat())
                    )
                ),
                c_2.A("round"),
                c_2.E("round"),
                c_2.c0(
                    "none"
                ),
                c_2.H(Expressions.step(Expressions.zoom(), 0f, Expressions.stop(14, 1f)))
            )
            .apply {
                // Remove a previously added layer with the same id
                val existingLayer = map.F()!!.i("mapbox-navigation-arrow-shaft-layer") as LineLayer?
                if (existingLayer != null) {
                    map.F()!!.p(existingLayer)
                }
            }

    /**
     * Same shape as the shaft layer but larger: 2.4 at zoom 10 to 22.0 at zoom 22 (12.2 at zoom
     * 16), 1.4 more than the shaft there.
     */
    private fun createShaftCasingLayer() =
        LineLayer(
            "mapbox-navigation-arrow-shaft-casing-layer",
            "mapbox-navigation-arrow-shaft-source"
        )
            .withProperties(
                c_2.C(Expressions.color(casingColor)),
                c_2.K(
                    Expressions.interpolate(
                        Expressions.linear(),
                        Expressions.zoom(),
                        Expressions.stop(10, (2.4 ).toFloat()),
                        Expressions.stop(22, (22.0 ).toFloat())
                    )
                ),
                c_2.A("round"),
                c_2.E("round"),
                c_2.c0(
                    "none"
                ),
                c_2.H(
                    Expressions.step(
                        Expressions.zoom(),
                        0f,
                        Expressions.stop(14, 1f )
                    )
                )
            )
            .apply {
                // Remove a previously added layer with the same id
                val existingLayer = map.F()!!.i("mapbox-navigation-arrow-shaft-casing-layer") as LineLayer?
                if (existingLayer != null) map.F()!!.p(existingLayer)
            }

    /**
     * Uses the icon id that addArrowHeadImage stores and reads "mapbox-navigation-arrow-bearing"
     * from each head feature, which updateArrowHead sets. Interpolation runs from 0.2 at zoom 10
     * to 1.3 at zoom 22.
     */
    private fun createArrowHeadLayer() =
        SymbolLayer("mapbox-navigation-arrow-head-layer", "mapbox-navigation-arrow-head-source")
            .withProperties(
                c_2.q("mapbox-navigation-arrow-head-icon"),
                c_2.i(true),
                c_2.p(true),
                c_2.x(
                    Expressions.interpolate(
                        Expressions.linear(),
                        Expressions.zoom(),
                        Expressions.stop(10, (0.2).toFloat()),
                        Expressions.stop(22, (1.3  ).toFloat())
                    )
                ),
                c_2.t(
                    WeatherView.ARROW_HEAD_OFFSET),
                c_2.w(
                    "map"),
                c_2.v(
                    Expressions.get(
                        "mapbox-navigation-arrow-bearing"
                    )
                ),
                c_2.c0(
                    "none"
                ),
                c_2.u(Expressions.step(Expressions.zoom(), 0f, Expressions.stop(14, 1f)))
            )
            .apply {
                // Remove a previously added layer with the same id
                val existingLayer = map.F()!!.i("mapbox-navigation-arrow-head-layer") as SymbolLayer?
                if (existingLayer != null) map.F()!!.p(existingLayer)
            }

    /**
     * Same as the head layer with the casing icon, the casing offset, and 0.25 to 1.35 in place of
     * 0.2 to 1.3.
     */
    private fun createArrowHeadCasingLayer() =
        SymbolLayer(
            "mapbox-navigation-arrow-head-casing-layer",
            "mapbox-navigation-arrow-head-source"
        )
            .withProperties(
                c_2.q("mapbox-navigation-arrow-head-icon-casing"),
                c_2.i(true),
                c_2.p(true),
                c_2.x(
                    Expressions.interpolate(
                        Expressions.linear(),
                        Expressions.zoom(),
                        Expressions.stop(10, (0.25 ).toFloat()),
                        Expressions.stop(22, (1.35  ).toFloat())
                    )
                ),
                c_2.t(
                    WeatherView.ARROW_HEAD_CASING_OFFSET),
                c_2.w(
                    "map"),
                c_2.v(
                    Expressions.get(
                        "mapbox-navigation-arrow-bearing"
                    )
                ),
                c_2.c0(
                    "none"
                ),
                c_2.u(
                    Expressions.step(
                        Expressions.zoom(),
                        0f,
                        Expressions.stop(14, 1f )
                    )
                )
            )
            .apply {
                // Remove a previously added layer with the same id
                val existingLayer = map.F()!!.i("mapbox-navigation-arrow-head-casing-layer") as SymbolLayer?
                if (existingLayer != null) map.F()!!.p(existingLayer)
            }

    /**
     * When the drawable cannot be loaded the method returns and no image is stored under
     * "mapbox-navigation-arrow-head-icon".
     */
    private fun addArrowHeadImage() {
        val arrowHead = ResourceDrawables.getDrawable(
            mapView.context,
            DrawableIds.arrow_head
        ) ?: return
        // mutate() is called before tinting so the tint stays on this instance and does not reach
        // other users of the same drawable resource.
        val wrappedArrowHead = DrawableCompat.wrap(arrowHead).apply {
            DrawableCompat.setTint(mutate(), mainColor)
        }
        val arrowImage = BitmapUtils.fromDrawable(wrappedArrowHead)
        map.F()!!.a(
            "mapbox-navigation-arrow-head-icon",
            arrowImage
        )
    }

    /**
     * Mirrors addArrowHeadImage with the casing drawable, casingColor and the "-casing" icon id
     * that createArrowHeadCasingLayer reads.
     */
    private fun addArrowHeadCasingImage() {
        val arrowHeadCasing = ResourceDrawables.getDrawable(
            mapView.context,
            DrawableIds.arrow_head_casing
        ) ?: return
        val wrappedArrowHeadCasing =
            DrawableCompat.wrap(arrowHeadCasing).apply {
                DrawableCompat.setTint(mutate(), casingColor)
            }
        val arrowImage = BitmapUtils.fromDrawable(wrappedArrowHeadCasing)
        map.F()!!.a(
            "mapbox-navigation-arrow-head-icon-casing",
            arrowImage
        )
    }

    /**
     * The list is cleared first, so repeated calls leave exactly four ids.
     */
    private fun recordLayerIds(
        shaftLayer: LineLayer,
        shaftCasingLayer: LineLayer,
        arrowHeadLayer: SymbolLayer,
        arrowHeadCasingLayer: SymbolLayer
    ) {
        layerIds.clear()
        layerIds.add(shaftCasingLayer.id)
        layerIds.add(shaftLayer.id)
        layerIds.add(arrowHeadCasingLayer.id)
        layerIds.add(arrowHeadLayer.id)
    }

    /**
     * Sources are created first, then the four layers (each clearing an old layer with its id),
     * then the icons, and the layers are handed over last.
     */
    private fun addLayers(
        beforeLayerId: String,
        zoomLevel: Int,
        iconScale: Float
    ) {
        addShaftSource(zoomLevel, iconScale)
        addHeadSource(zoomLevel, iconScale)
        val shaftLayer = createShaftLayer()
        val shaftCasingLayer = createShaftCasingLayer()
        val arrowHeadLayer = createArrowHeadLayer()
        val arrowHeadCasingLayer = createArrowHeadCasingLayer()

        addArrowHeadImage()
        addArrowHeadCasingImage()

        // The head layer is passed with beforeLayerId; each later call passes the id of the layer
        // handed over just before it, forming a fixed chain.
        map.F()!!.e(arrowHeadLayer, beforeLayerId)
        map.F()!!.e(shaftLayer, arrowHeadLayer.id)
        map.F()!!.e(arrowHeadCasingLayer, shaftLayer.id)
        map.F()!!.e(shaftCasingLayer, arrowHeadCasingLayer.id)

        recordLayerIds(shaftLayer, shaftCasingLayer, arrowHeadLayer, arrowHeadCasingLayer)
    }

    /**
     * Starts as an empty FeatureCollection; updateArrowHead later fetches it by this same id
     * string to set the head point.
     */
    private fun addHeadSource(zoomLevel: Int, iconScale: Float) {
        headSource = GeoJsonSource(
            "mapbox-navigation-arrow-head-source",
            FeatureCollection.fromFeatures(emptyArray()),
            a_2().apply {
                a(zoomLevel)
                b(iconScale)
            }
        )
        map.F()!!.g(headSource)
    }

    /**
     * Starts empty like the head source; updateArrowShaft fetches it by this id string to set the
     * line.
     */
    private fun addShaftSource(zoomLevel: Int, iconScale: Float) {
        shaftSource = GeoJsonSource(
            "mapbox-navigation-arrow-shaft-source",
            FeatureCollection.fromFeatures(emptyArray()),
            a_2().apply {
                a(zoomLevel)
                b(iconScale)
            }
        )
        map.F()!!.g(shaftSource)
    }

    /**
     * Merge the provided coordinates into an arrow setup that clears the
     * first maneuver point by some given distance
     * @return [Point] list
     */
    private fun buildArrowCoordinates(
        roadPath: List<Point>,
        landingRoadPath: List<Point>
    ): List<Point> {

        val roadLine = LineString.fromLngLats(roadPath.reversed())
        val landingLine = LineString.fromLngLats(landingRoadPath)

        val trimmedRoadSegment = LineUtils.lineSliceAlong(
            roadLine, 0.0, 25.0, "meters")

        // Extra metres added when the first landing segment is shorter than 30 m.
        val clearance = 30.0

        // Only the first segment of landingRoadPath is measured; it always has at least 2 points
        // because updateArrow rejects a split at the last index.
        val headLength = GeoUtils.distance(
            landingRoadPath[0],
            landingRoadPath[1],
            "meters")

        // A 12 m first segment gives a 42 m slice, and a 50 m first segment gives a 30 m slice.
        val trimmedHeadSegment =
            LineUtils.lineSliceAlong(landingLine, 0.0,
                if (headLength  < 30) headLength + clearance else  30.0,
                "meters")

        // The split point ends the first half and starts the second, so it appears twice in a row
        // in the result.
        return ArrayList<Point>().apply {
            addAll(trimmedRoadSegment.coordinates().reversed())
            addAll(trimmedHeadSegment.coordinates())
        }
    }

    /**
     * Needs at least 2 points. The bearing from the second-to-last point to the last one points
     * the head along the shaft's final direction.
     */
    private fun updateArrowHead(points: List<Point>) {
        val last = points.size
        val bearing = GeoUtils
            .bearing(
                points[last - 2],
                points[last - 1]
            )
        val headFeature =
            Feature.fromGeometry(points[last - 1])
        headFeature.addNumberProperty(
            "mapbox-navigation-arrow-bearing",
            io.ixrefen.goongsdk.utils.d_2.c(bearing, 0.0, 360.0).toFloat()
        )
        // When no source is found under the id, the head is not updated and nothing is thrown.
        map.F()!!.l("mapbox-navigation-arrow-head-source")
            ?.let { (it as GeoJsonSource).a(headFeature) }
    }

    /**
     * The whole list becomes a single LineString feature.
     */
    private fun updateArrowShaft(points: List<Point>) {
        val shaftLine = Feature.fromGeometry(
            LineString.fromLngLats(points)
        )
        map.F()!!.l("mapbox-navigation-arrow-shaft-source")
            ?.let { (it as GeoJsonSource).a(shaftLine) }
    }

    /**
     * The flag is stored even when map.F() returns null. Each layer is only written when
     * layer.e().a() differs from the target string, so repeated calls with the same value change
     * nothing.
     */
    fun setVisible(isVisible: Boolean) {
        visible = isVisible
        val style = map.F()
        if (style != null) {
            for (id in layerIds) {
                val layer = style.i(id)
                if (layer != null) {
                    val targetVisibility = if (isVisible) "visible" else "none"
                    if (targetVisibility != layer.e().a()) {
                        layer.h(c_2.c0(targetVisibility))
                    }
                }
            }
        }
    }
}
