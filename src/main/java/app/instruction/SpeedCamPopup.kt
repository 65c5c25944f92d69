/*
 * Shows speed cameras as icon popups on the map. Each camera's view is inflated, laid out, drawn
 * into a bitmap and passed to a() under a key made of its type name and latitude. A point feature
 * carries the same key in the "popup_speed_cam_expression" property, which the symbol layer's
 * expression reads. The constructor adds that layer and hides it. updateSpeedCams then drops
 * overlapping cameras, re-renders their images and replaces the source's features, or hides the
 * layer instead. visible mirrors the last value given to setLayersVisible, and layerIds holds the
 * one layer it toggles.
 */
package app.instruction

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.databinding.FrameImageItemBinding
import app.di.DimenIds
import app.di.StyleIds
import app.di.ThemeAttrIds
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import io.ixrefen.app.App
import io.ixrefen.app.model.speedcam.toIcon
import io.ixrefen.app.utils.data.SpeedCamApp
import io.ixrefen.goongsdk.maps.f_2
import io.ixrefen.goongsdk.maps.m_2
import io.ixrefen.goongsdk.style.layers.SymbolLayer
import io.ixrefen.goongsdk.style.layers.c_2
import io.ixrefen.goongsdk.style.sources.GeoJsonSource
import kotlin.math.abs
import yb.a_2

/**
 * mapView supplies the context used for inflation and rendering. renderViewToBitmap casts that
 * context to Activity, so it must be one.
 */
class SpeedCamPopup(private val mapView: m_2, private val mapboxMap: f_2) {

    private var visible = false
    private var beforeLayerId: String = "mapbox-location-shadow-layer"
    /**
     * Holds the keys given to a(); clearImages passes each of them to o.
     */
    private var addedKeys: MutableList<String> = mutableListOf()
    /**
     * zoom and iconSize reach updateSource, which passes them to a and b on the options of a newly
     * created source.
     */
    private var zoom: Int = 16
    private var iconSize: Float = 0.375f
    private val expressionKey: String = "popup_speed_cam_expression"
    /**
     * trackLayer keeps exactly one id here.
     */
    private var layerIds: MutableList<String> = mutableListOf()

    private val id = "popup_speed_cam_layer"
    private val sourceId = "popup_speed_cam_source"

    /**
     * The styled attributes are recycled straight away. addLayer builds the layer and calls
     * ensureLayer. When i(id) yields the new layer, ensureLayer calls updateSource, which creates
     * the empty source on the first run. setLayersVisible(false) then hides the layer.
     */
    init {
        val a = mapView.context.obtainStyledAttributes(StyleIds.popupStyle, ThemeAttrIds.popupAttrs)
        a.recycle()
        addLayer(beforeLayerId, zoom, iconSize)
        setLayersVisible(visible)
    }

    /**
     * Key example: a type named A at latitude 21.0 gives the key "A21.0". Two cameras of the same
     * type at the same latitude share one key.
     */
    private fun addSpeedCamImage(spd: SpeedCamApp, isCarPlay: Boolean) {
        val view = FrameImageItemBinding.inflate(LayoutInflater.from(mapView.context))
        val layout = view.root
        try {
            // The CarPlay branch differs only in the top-margin dimension and the label text size;
            // the badge size is the same in both branches.
            if (isCarPlay) {
                view.imageView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin =
                        view.labelText.context.resources.getDimensionPixelOffset(DimenIds.carPlayIconTopMargin)
                }
                view.badgeIcon.updateLayoutParams<LinearLayout.LayoutParams> {
                    width = view.labelText.context.resources.getDimensionPixelOffset(DimenIds.badgeIconSize)
                    height = view.labelText.context.resources.getDimensionPixelOffset(DimenIds.badgeIconSize)
                }
                view.labelText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, view.labelText.context.resources.getDimension(DimenIds.carPlayLabelTextSize)
                )
            } else {
                view.imageView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin =
                        view.labelText.context.resources.getDimensionPixelOffset(DimenIds.iconTopMargin)
                }
                view.badgeIcon.updateLayoutParams<LinearLayout.LayoutParams> {
                    width = view.labelText.context.resources.getDimensionPixelOffset(DimenIds.badgeIconSize)
                    height = view.labelText.context.resources.getDimensionPixelOffset(DimenIds.badgeIconSize)
                }
                view.labelText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, view.labelText.context.resources.getDimension(DimenIds.labelTextSize)
                )
            }
            view.badgeIcon.setImageDrawable(
                App.instance().getDrawable(spd.type.speedCamType.toIcon())
            )

            val bmp = renderViewToBitmap(mapView.context, layout)

            // A key is recorded only after a() returns. If any step throws, the exception is
            // logged and the camera has no image, but updateSpeedCams still adds its feature.
            mapboxMap.F()!!.a(spd.type.speedCamType.name + spd.latitude, bmp)
            addedKeys.add(spd.type.speedCamType.name + spd.latitude)
        } catch (ex: Exception) {
            Log.e("%%%%%", ex.toString())
        }
    }

    /**
     * Mutates the caller's list, because filtered cameras are removed from speedCams itself.
     */
    fun updateSpeedCams(speedCams: MutableList<SpeedCamApp>, isVisible: Boolean, isCarPlay: Boolean = false) {
        // Images are cleared on every call. A call made while the layers are hidden turns them on
        // and then adds the images in the same call.
        if (addedKeys.isNotEmpty()) clearImages()
        if (isVisible) {
            if (!visible) setLayersVisible(true)
            run {
                // Of two cameras of different types whose distances differ by less than 30,
                // the one with the higher priority value is removed
                val duplicateItem = mutableListOf<SpeedCamApp>()
                // Example: camera A (priority 1, distance 100) and camera B (different type and
                // latitude, priority 2, distance 120) differ by 20. For item=A, dItem=B is added;
                // for item=B, A's priority is not higher, so item B is added. B is listed twice
                // and A stays. The pass is quadratic in the list size.
                for (item in speedCams) {
                    for (dItem in speedCams) {
                        // Pairs with the same type or the same latitude are never compared. Each
                        // pair is visited in both orders; with equal priority the camera with the
                        // higher latitude is removed in both orders.
                        if (item.type.speedCamType != dItem.type.speedCamType && item.latitude != dItem.latitude && abs(item.distance - dItem.distance) < 30) {
                            if (dItem.type.priority > item.type.priority || (dItem.type.priority == item.type.priority && dItem.latitude > item.latitude)) {
                                duplicateItem.add(dItem)
                            } else {
                                duplicateItem.add(item)
                            }
                        }
                    }
                }
                // removeAll drops every entry equal to a listed camera, so listing one twice does
                // no harm.
                speedCams.removeAll(duplicateItem)

                // Images are rendered only for the cameras that survive the filter.
                for (camItem in speedCams) addSpeedCamImage(camItem, isCarPlay)

                val features = speedCams.map { cam ->
                    Feature.fromGeometry(Point.fromLngLat(cam.longitude, cam.latitude)).apply {
                        addStringProperty(expressionKey, cam.type.speedCamType.name + cam.latitude)
                    }
                }
                val collection = FeatureCollection.fromFeatures(features)
                // If l finds no source with sourceId, the features are dropped without notice.
                mapboxMap.F()!!.l(sourceId)
                    ?.let {
                        (it as GeoJsonSource).b(collection)
                    }
            }
        } else {
            // Images were already cleared at the top, and the source keeps its old features.
            if (visible) setLayersVisible(false)
        }
    }

    /**
     * The screen pixel counts are passed as measure specs, so their mode bits are zero
     * (UNSPECIFIED). The bitmap takes the view's measured size, not the screen size.
     */
    private fun renderViewToBitmap(context: Context, view: View): Bitmap {
        val displayMetrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)

        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels)
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
        view.buildDrawingCache()
        val bitmap = Bitmap.createBitmap(
            view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888
        )
        view.draw(Canvas(bitmap))
        return bitmap
    }

    private fun trackLayer(layer: SymbolLayer) {
        layerIds.clear()
        layerIds.add(layer.id)
    }

    /**
     * Any layer already registered under id is removed with p first, so addLayer never adds a
     * second layer with the same id.
     */
    private fun createSymbolLayer(): SymbolLayer {
        (mapboxMap.F()!!.i(id) as SymbolLayer?)?.let {
            mapboxMap.F()!!.p(it)
        }
        val layer = SymbolLayer(id, sourceId)
        return layer.withProperties(
            c_2.r(a_2.e(expressionKey)),
            c_2.i(true),
            c_2.p(true),
            c_2.j("bottom-left"),
            c_2.x(
                a_2.g(
                    a_2.j(), a_2.z(), a_2.v(10, 0.6f), a_2.v(22, 1.3f)
                )
            ),
            c_2.t(WeatherView.popupIconValue),
            c_2.w("viewport"),
            c_2.c0("none"),
            c_2.u(a_2.s(a_2.z(), 0f, a_2.v(14, 1.0f)))
        )
    }

    /**
     * Ends with ensureLayer, which fills in the source for the layer just added.
     */
    private fun addLayer(beforeId: String, z: Int, size: Float) {
        val layer = createSymbolLayer()
        mapboxMap.F()!!.e(layer, beforeId)
        trackLayer(layer)
        ensureLayer()
    }

    /**
     * An existing source is emptied, so calling ensureLayer while the layer exists clears all
     * camera points until the next updateSpeedCams.
     */
    private fun updateSource(z: Int, size: Float) {
        mapboxMap.F()!!.l(sourceId)
            ?.let {
                (it as GeoJsonSource).b(
                    FeatureCollection.fromFeatures(
                        arrayOf()
                    )
                )
            }
            ?: run {
                val options = io.ixrefen.goongsdk.style.sources.a_2().apply {
                    a(z)
                    b(size)
                }
                mapboxMap.F()!!.g(GeoJsonSource(sourceId, FeatureCollection.fromFeatures(arrayOf()), options))
            }
    }

    /**
     * With a null style no layer changes, yet visible is still updated. h is called only when the
     * layer's current value differs.
     */
    private fun setLayersVisible(isVisible: Boolean) {
        val style = mapboxMap.F()
        style?.let {
            for (layerId in layerIds) {
                val layer = it.i(layerId)
                if (layer != null) {
                    val visibility = if (isVisible) "visible" else "none"
                    if (visibility != layer.e().a()) {
                        layer.h(c_2.c0(visibility))
                    }
                }
            }
        }
        visible = isVisible
    }

    /**
     * An exception from o stops the loop, and the remaining keys are skipped.
     */
    fun clearImages() {
        try {
            for (style in addedKeys) {
                mapboxMap.F()?.o(style)
            }
        } catch (ex: Exception) {
            Log.e("%%%%% catch", ex.localizedMessage)
        }
    }

    /**
     * If i(id) yields null, the layer is rebuilt and given the stored visibility. Otherwise only
     * the source is reset to empty.
     */
    fun ensureLayer() {
        val style = mapboxMap.F()?.i(id)
        if (style == null) {
            // Add symbol layer
            addLayer(beforeLayerId, zoom, iconSize)
            // Set initial visibility
            setLayersVisible(visible)
        } else {
            // Update current data source
            updateSource(zoom, iconSize)
        }
    }
}
