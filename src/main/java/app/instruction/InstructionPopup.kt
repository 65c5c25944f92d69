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
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import app.databinding.FrameImageBinding
import expressions.Expressions as MapExpressions
import io.ixrefen.app.App
import io.ixrefen.app.model.routerApp.CONTINUE_ON_STREET
import io.ixrefen.app.model.routerApp.FINISH
import io.ixrefen.app.model.routerApp.KEEP_LEFT
import io.ixrefen.app.model.routerApp.KEEP_RIGHT
import io.ixrefen.app.model.routerApp.START
import io.ixrefen.app.model.routerApp.StepApp
import io.ixrefen.app.model.routerApp.TURN_LEFT
import io.ixrefen.app.model.routerApp.TURN_RIGHT
import io.ixrefen.app.model.routerApp.TURN_SHARP_LEFT
import io.ixrefen.app.model.routerApp.TURN_SHARP_RIGHT
import io.ixrefen.app.model.routerApp.TURN_SLIGHT_LEFT
import io.ixrefen.app.model.routerApp.TURN_SLIGHT_RIGHT
import io.ixrefen.app.model.routerApp.U_TURN_LEFT
import io.ixrefen.app.model.routerApp.U_TURN_RIGHT
import io.ixrefen.app.model.routerApp.USE_ROUNDABOUT
import io.ixrefen.goongsdk.maps.f_2
import io.ixrefen.goongsdk.maps.m_2
import io.ixrefen.goongsdk.style.layers.SymbolLayer
import io.ixrefen.goongsdk.style.layers.c_2
import io.ixrefen.goongsdk.style.sources.GeoJsonSource
import app.di.DimenIds
import app.di.DrawableIds
import app.di.StyleIds
import app.di.ThemeAttrIds

class InstructionPopup(private val mapView: m_2, private val mapboxMap: f_2) {
    /**
     * Last visibility passed to applyVisibility. It starts false, so init hides the layer, and
     * updateSteps reads it to choose between publishing features and first making the layer
     * visible.
     */
    private var visible = false
    /**
     * Feature property key. Each feature stores its step's typeApp here, and createLayer reads the
     * same key through MapExpressions.get. Because renderPopup passes its bitmap to a(...) under
     * that same typeApp string, a feature and its rendered image are matched by step type.
     */
    private val expressionProperty = "popup_instruction_expression"
    /**
     * Holds at most one id, because trackLayerId clears the list before adding. applyVisibility
     * walks this list.
     */
    private val layerIds: MutableList<String> = ArrayList()
    /**
     * textSize and textOffset are read only when updateSource builds new source options, through
     * refresh.
     */
    private var textSize = 16
    private var textOffset = 0.375f
    private var shadowLayerId: String = "mapbox-location-shadow-layer"

    init {
        // The typed array is recycled right away, and no attribute is read from it.
        val typedArray = mapView.context.obtainStyledAttributes(StyleIds.instructionPopup, ThemeAttrIds.attrIdsTheme)
        typedArray.recycle()
        // addLayer ends by calling refresh, so the source is created or emptied during
        // construction. The applyVisibility(false) that follows then hides the new layer.
        addLayer(shadowLayerId, textSize, textOffset)
        applyVisibility(visible)
    }

    private fun renderPopup(stepApp: StepApp, isNightMode: Boolean) {
        // A fresh view is inflated on every call, so settings from a previous night or day render
        // never carry over.
        val binding = FrameImageBinding.inflate(LayoutInflater.from(mapView.context))
        val content = binding.root

        binding.labelText.text = stepApp.name.abbreviate()
        try {
            // iconFor returns 0 for an unknown type. The getDrawable call below then throws for id
            // 0, and that exception lands in the catch, so no bitmap is passed on for that type.
            val iconDrawable = stepApp.typeApp.iconFor()

            // The two branches differ only in the icon's top margin and the label text size. The
            // badge size comes from the same dimension in both branches.
            if (isNightMode) {
                (binding.imageView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = binding.labelText.context.resources.getDimensionPixelOffset(DimenIds.iconTopMarginNight)
                }.also {
                    binding.imageView.layoutParams = it
                }

                (binding.badgeIcon.layoutParams as LinearLayout.LayoutParams).apply {
                    height = binding.labelText.context.resources.getDimensionPixelOffset(DimenIds.badgeIconSize)
                    width = binding.labelText.context.resources.getDimensionPixelOffset(DimenIds.badgeIconSize)
                }.also {
                    binding.badgeIcon.layoutParams = it
                }

                binding.labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, binding.labelText.context.resources.getDimension(DimenIds.labelTextSizeNight))
            } else {
                (binding.imageView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = binding.labelText.context.resources.getDimensionPixelOffset(DimenIds.iconTopMargin)
                }.also {
                    binding.imageView.layoutParams = it
                }

                (binding.badgeIcon.layoutParams as LinearLayout.LayoutParams).apply {
                    height = binding.labelText.context.resources.getDimensionPixelOffset(DimenIds.badgeIconSize)
                    width = binding.labelText.context.resources.getDimensionPixelOffset(DimenIds.badgeIconSize)
                }.also {
                    binding.badgeIcon.layoutParams = it
                }

                binding.labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, binding.labelText.context.resources.getDimension(DimenIds.labelTextSize))
            }

            // The drawable must be set before captureView, because the bitmap is a snapshot of the
            // view at that moment.
            binding.badgeIcon.setImageDrawable(App.appContext().getDrawable(iconDrawable))
            val bitmap = captureView(mapView.context, content)
            mapboxMap.F()!!.a(stepApp.typeApp, bitmap)
        } catch (e: Exception) {
            Log.e("%%%%%", e.toString())
        }
    }

    // Lays the view out at screen size and draws it into a bitmap for use as a map icon
    private fun captureView(context: Context, view: View): Bitmap {
        val displayMetrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        // The raw pixel counts are passed as measure specs. Their top mode bits are zero, which
        // means UNSPECIFIED, so the view measures to its content size rather than to the screen.
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels)
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
        view.buildDrawingCache()

        // The bitmap takes the measured content size, not the screen-sized layout bounds, so it is
        // only as big as the popup itself.
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    /**
     * Only one step is shown at a time. The single step is wrapped in a list so rendering and
     * feature building share one path.
     */
    fun updateSteps(stepApps: StepApp, showPopup: Boolean, isNightMode: Boolean = false) {
        if (showPopup) {
            // If the popup is hidden, the else branch makes it visible and then recurses once.
            // Because visible is now true, the recursive call renders and publishes the step.
            if (visible) {
                val popupSteps = listOf(stepApps)
                popupSteps.forEach { renderPopup(it, isNightMode) }

                val features = popupSteps.map {
                    // Only the step's first point is used, so points must not be empty. An empty
                    // list throws here, outside any catch.
                    Feature.fromGeometry(Point.fromLngLat(it.points[0].longitude(), it.points[0].latitude())).apply {
                        addStringProperty(expressionProperty, it.typeApp)
                    }
                }
                val collection = FeatureCollection.fromFeatures(features)
                // When the lookup yields null, the safe call below skips publishing and the
                // features are dropped without notice.
                val source = mapboxMap.F()!!.l("popup_instruction_source_id") as GeoJsonSource?
                source?.b(collection)
            } else {
                applyVisibility(showPopup)
                updateSteps(stepApps, showPopup, isNightMode)
            }
        } else {
            // Hiding runs only when the popup is currently shown, so repeated hide requests do
            // nothing.
            if (visible) applyVisibility(showPopup)
        }
    }

    private fun createLayer(): SymbolLayer {
        (mapboxMap.F()!!.i("popup_instruction_layer_id") as SymbolLayer?)?.let {
            mapboxMap.F()!!.p(it)
        }

        // The icon image comes from each feature's step type, anchored at bottom-left. One setting
        // is interpolated linearly between 0.5 at zoom 10 and 1.3 at zoom 22. Another steps from 0
        // to 1 at zoom 14. The layer starts with "none", the same value applyVisibility uses to
        // hide.
        return SymbolLayer("popup_instruction_layer_id", "popup_instruction_source_id")
                .j(
                        c_2.r(MapExpressions.get(expressionProperty)),
                        c_2.i(true),
                        c_2.p(true),
                        c_2.j("bottom-left"),
                        c_2.x(MapExpressions.interpolate(MapExpressions.linear(), MapExpressions.zoom(),
                                MapExpressions.stop(10, 0.5f),
                                MapExpressions.stop(22, 1.3f))),
                        c_2.t(PopupLayerDefaults.iconOffset),
                        c_2.w("viewport"),
                        c_2.c0("none"),
                        c_2.u(MapExpressions.step(MapExpressions.zoom(), 0.0f,
                                MapExpressions.stop(14, 1.0f)))
                )
    }

    private fun trackLayerId(layer: SymbolLayer) {
        layerIds.clear()
        // Replaces rather than appends, so layerIds always names only the most recently added
        // layer.
        layerIds.add(layer.c())
    }

    // Shortens common Vietnamese road-type words in a street name
    private fun String.abbreviate(): String {
        var result = this

        // setOf keeps insertion order, so longer phrases are replaced before their shorter parts.
        // For example, "Cầu Vượt Quốc Lộ 1" becomes "CV QL 1" before the "Cầu Vượt" rule could
        // turn it into "CV Quốc Lộ 1". A repeated pair is stored once.
        val replacements = setOf(
                "\\bĐường dẫn\\b" to "ĐD",
                "\\bĐường Dẫn\\b" to "ĐD",
                "\\bĐƯỜNG DẪN\\b" to "ĐD",
                "\\bđường dẫn\\b" to "ĐD",
                "\\bCao tốc\\b" to "CT.",
                "\\bCao Tốc\\b" to "CT.",
                "\\bcao tốc\\b" to "CT.",
                "\\bCAO TỐC\\b" to "CT.",
                "\\bĐại lộ\\b" to "ĐL.",
                "\\bĐại Lộ\\b" to "ĐL.",
                "\\bđại lộ\\b" to "ĐL.",
                "\\bĐẠI LỘ\\b" to "ĐL.",
                "\\bCầu Vượt Quốc Lộ\\b" to "CV QL",
                "\\bCầu vượt Quốc Lộ\\b" to "CV QL",
                "\\bCầu Vượt Quốc Lộ\\b" to "CV QL",
                "\\bCầu Vượt Quốc lộ\\b" to "CV QL",
                "\\bCầu vượt Quốc Lộ\\b" to "CV QL",
                "\\bCầu vượt\\b" to "CV",
                "\\bCầu Vượt\\b" to "CV",
                "\\bcầu vượt\\b" to "CV",
                "\\bCẦU VƯỢT\\b" to "CV",
                "\\bĐường\\b" to "Đ.",
                "\\bđường\\b" to "Đ.",
                "\\bĐƯỜNG\\b" to "Đ.",
                "\\bPhố\\b" to "P.",
                "\\bphố\\b" to "P.",
                "\\bPHỐ\\b" to "P.",
                "\\bNgõ\\b" to "Ng",
                "\\bngõ\\b" to "Ng"
        )

        for ((pattern, replacement) in replacements) {
            // Each pattern is compiled to a regex again on every call and applied to the output of
            // the previous replacement.
            result = result.replace(pattern.toRegex(), replacement)
        }

        return result
    }

    /**
     * START shares the turn-right icon. Any type not listed maps to 0.
     */
    private fun String.iconFor(): Int = when (this) {
        START -> DrawableIds.icTurnRight
        U_TURN_LEFT -> DrawableIds.icUTurnLeft
        U_TURN_RIGHT -> DrawableIds.icUTurnRight
        KEEP_LEFT -> DrawableIds.icKeepLeft
        TURN_SHARP_LEFT -> DrawableIds.icTurnSharpLeft
        TURN_LEFT -> DrawableIds.icTurnLeft
        TURN_SLIGHT_LEFT -> DrawableIds.icTurnSlightLeft
        CONTINUE_ON_STREET -> DrawableIds.icContinueOnStreet
        TURN_SLIGHT_RIGHT -> DrawableIds.icTurnSlightRight
        TURN_RIGHT -> DrawableIds.icTurnRight
        TURN_SHARP_RIGHT -> DrawableIds.icTurnSharpRight
        USE_ROUNDABOUT -> DrawableIds.icRoundabout
        KEEP_RIGHT -> DrawableIds.icKeepRight
        FINISH -> DrawableIds.icFinish
        else -> 0
    }

    fun refresh() {
        val style = mapboxMap.F()
        val layer = style?.i("popup_instruction_layer_id")
        // A missing layer triggers a full rebuild plus a reapplied visibility flag. An existing
        // layer only has its source reset.
        if (layer == null) {
            addLayer(shadowLayerId, textSize, textOffset)
            applyVisibility(visible)
        } else {
            updateSource(textSize, textOffset)
        }
    }

    private fun applyVisibility(visible: Boolean) {
        mapboxMap.F()?.let { style ->
            layerIds.forEach { layerId ->
                style.i(layerId)?.let { layer ->
                    val newVisibility = if (visible) "visible" else "none"
                    // The current visibility is read first so an unchanged value is not set again.
                    if (newVisibility != layer.e().a()) {
                        layer.h(c_2.c0(newVisibility))
                    }
                }
            }
        }
        // The flag is stored even when mapboxMap.F() is null or no tracked layer is found, so it
        // reflects the requested state rather than what was applied.
        this.visible = visible
    }

    private fun addLayer(layerId: String, textSize: Int, textOffset: Float) {
        val layer = createLayer()
        // The layer is passed to e together with layerId, which in both callers is shadowLayerId.
        mapboxMap.F()!!.e(layer, layerId)
        trackLayerId(layer)
        // When called from refresh's missing-layer branch, this refresh finds the newly added
        // layer through i and goes on to updateSource.
        refresh()
    }

    private fun updateSource(textSize: Int, textOffset: Float) {
        val style = mapboxMap.F()!!
        val source = style.l("popup_instruction_source_id") as GeoJsonSource?
        source?.b(FeatureCollection.fromFeatures(arrayOf<Feature>())) ?: run {
            val sourceOptions = io.ixrefen.goongsdk.style.sources.a_2().apply {
                a(textSize)
                b(textOffset)
            }
            mapboxMap.F()!!.g(
                    GeoJsonSource("popup_instruction_source_id", FeatureCollection.fromFeatures(arrayOf<Feature>()), sourceOptions)
            )
        }
    }
}
