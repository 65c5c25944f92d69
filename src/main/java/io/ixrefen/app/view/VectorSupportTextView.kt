/*
 * Adds sized and tinted compound drawables on all four sides of a text view. At construction, init
 * sets every size to -1, meaning intrinsic size, and then applyStyledAttributes reads drawables,
 * sizes and a tint from the XML attributes. setDrawableResources later reapplies drawables from
 * resource ids, using the sizes and tint currently stored. The size setters only update those
 * fields, so they take effect at the next setDrawableResources call. Both paths give a sized side
 * square bounds and an unsized side its intrinsic bounds. The tint goes on only after the
 * drawables are attached, because tintDrawables reads them back from the view.
 */
package io.ixrefen.app.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.appcompat.content.res.AppCompatResources as ResourceDrawables
import app.di.ThemeAttrIds

open class VectorSupportTextView(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {
    /**
     * -1 means no explicit size; hasTint tells whether a tint was given.
     */
    private var startSize = 0
    private var endSize = 0
    private var bottomSize = 0
    private var topSize = 0
    /**
     * Only applied while hasTint is true.
     */
    private var tintColor = 0
    private var hasTint = false

    /**
     * Runs once from init. With null attrs it does nothing, so all sizes stay -1 and no tint is
     * set. Only attrs is passed to obtainStyledAttributes, so the defStyle argument does not feed
     * these attributes.
     */
    private fun applyStyledAttributes(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            val a: TypedArray = context.obtainStyledAttributes(attrs, ThemeAttrIds.VectorSupportTextView)
            // An absent attribute gives a null drawable, and a null side is left empty.
            val drawableStart = a.getDrawable(ThemeAttrIds.VectorSupportTextView_drawableStart)
            val drawableEnd = a.getDrawable(ThemeAttrIds.VectorSupportTextView_drawableEnd)
            val drawableBottom = a.getDrawable(ThemeAttrIds.VectorSupportTextView_drawableBottom)
            val drawableTop = a.getDrawable(ThemeAttrIds.VectorSupportTextView_drawableTop)
            startSize = a.getDimensionPixelSize(ThemeAttrIds.VectorSupportTextView_drawableStartSize, -1) // Default size = -1 (no resizing)
            endSize = a.getDimensionPixelSize(ThemeAttrIds.VectorSupportTextView_drawableEndSize, -1)
            bottomSize = a.getDimensionPixelSize(ThemeAttrIds.VectorSupportTextView_drawableBottomSize, -1)
            topSize = a.getDimensionPixelSize(ThemeAttrIds.VectorSupportTextView_drawableTopSize, -1)

            // Apply drawable size if specified
            if (startSize != -1) {
                // Sized drawables get square bounds whatever their aspect ratio. A size of 24 px
                // gives 0, 0, 24, 24.
                drawableStart?.setBounds(0, 0, startSize, startSize)
            } else drawableStart?.let { it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight) }
            if (endSize != -1) {
                drawableEnd?.setBounds(0, 0, endSize, endSize)
            } else drawableEnd?.let { it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight) }
            if (bottomSize != -1) {
                drawableBottom?.setBounds(0, 0, bottomSize, bottomSize)
            } else drawableBottom?.let { it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight) }
            if (topSize != -1) {
                drawableTop?.setBounds(0, 0, topSize, topSize)
            } else drawableTop?.let { it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight) }

            // Apply drawables at specific positions
            if (startSize != -1 || endSize != -1 || bottomSize != -1 || topSize != -1) {
                // setCompoundDrawablesRelative uses each drawable's current bounds. Once any size
                // is set, a side without its own size gets its intrinsic size as bounds above.
                setCompoundDrawablesRelative(drawableStart, drawableTop, drawableEnd, drawableBottom)
            } else {
                    // With no size given, the intrinsic setter sets bounds itself, matching the
                    // intrinsic bounds assigned above.
                    setCompoundDrawablesRelativeWithIntrinsicBounds(
                        drawableStart, drawableTop, drawableEnd, drawableBottom
                    )
            }

            // Set the tint color if present
            tintColor = a.getColor(ThemeAttrIds.VectorSupportTextView_drawableTint, -1)
            // -1 is opaque white (0xFFFFFFFF), so the attribute's presence decides whether to tint.
            hasTint = a.hasValue(ThemeAttrIds.VectorSupportTextView_drawableTint)
            if (hasTint) {
                // Runs after the drawables are attached, since tintDrawables reads them back from
                // the view.
                tintDrawables(tintColor)
            }
            // Recycled only after the last read from the array.
            a.recycle()
        }
    }

    /**
     * rightResId feeds the end side. An id of 0 puts null on that side and removes whatever
     * drawable was there. Sizes and tint come from the current fields.
     */
    fun setDrawableResources(
        startResId: Int,
        topResId: Int,
        rightResId: Int,
        bottomResId: Int
    ) {
        // ResourceDrawables is AppCompatResources, whose getDrawable can also load vector
        // drawables on older platform versions.
        val drawableStart =
            if (startResId != 0) ResourceDrawables.getDrawable(context, startResId) else null
        val drawableEnd =
            if (rightResId != 0) ResourceDrawables.getDrawable(context, rightResId) else null
        val drawableBottom =
            if (bottomResId != 0) ResourceDrawables.getDrawable(context, bottomResId) else null
        val drawableTop =
            if (topResId != 0) ResourceDrawables.getDrawable(context, topResId) else null

        // Apply drawable size if specified
        if (startSize != -1) {
            drawableStart?.setBounds(0, 0, startSize, startSize)
        } else drawableStart?.let { it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight) }
        if (endSize != -1) {
            drawableEnd?.setBounds(0, 0, endSize, endSize)
        } else drawableEnd?.let { it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight) }
        if (bottomSize != -1) {
            drawableBottom?.setBounds(0, 0, bottomSize, bottomSize)
        } else drawableBottom?.let { it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight) }
        if (topSize != -1) {
            drawableTop?.setBounds(0, 0, topSize, topSize)
        } else drawableTop?.let { it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight) }

        // Apply drawables based on available sizes
        if (startSize != -1 || endSize != -1 || bottomSize != -1 || topSize != -1) {
            setCompoundDrawablesRelative(drawableStart, drawableTop, drawableEnd, drawableBottom)
        } else {
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                drawableStart, drawableTop, drawableEnd, drawableBottom
            )
        }

        // Apply tint color if set
        if (hasTint) {
            // The tint is reapplied because the newly loaded drawables carry none.
            tintDrawables(tintColor)
        }
    }

    // Update drawable sizes directly
    fun setDrawableStartSize(size: Int) {
        // Each setter only stores its value and redraws nothing. It takes effect at the next
        // setDrawableResources call, and -1 restores the intrinsic size.
        startSize = size
    }

    fun setDrawableEndSize(size: Int) {
        endSize = size
    }

    fun setDrawableBottomSize(size: Int) {
        bottomSize = size
    }

    fun setDrawableTopSize(size: Int) {
        topSize = size
    }

    // Apply the tint color to all drawables
    fun tintDrawables(color: Int) {
        // Walks both the relative and the absolute drawable arrays and skips null slots, so
        // drawables set by either kind of setter get the tint.
        compoundDrawablesRelative.forEach { drawable ->
            drawable?.let {
                DrawableCompat.setTint(it, color)
            }
        }
        compoundDrawables.forEach { drawable ->
            drawable?.let {
                DrawableCompat.setTint(it, color)
            }
        }
    }
    /**
     * Supplies android.R.attr.textViewStyle as the default style attribute for the two-argument
     * XML constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.textViewStyle)
    /**
     * Runs after the property initializers, so these -1 values replace the 0 defaults before the
     * attributes are read. When an attribute is absent, its size stays -1 and no tint is applied.
     */
    init {
        startSize = -1
        endSize = -1
        bottomSize = -1
        topSize = -1
        tintColor = -1
        applyStyledAttributes(context, attrs)
    }
}
