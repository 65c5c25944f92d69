package app.support

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap

/** Drawables turned into bitmaps for the map's style images. */
object BitmapUtils {
    /** Draws [drawable] at its own size (at least 1 x 1 pixel). */
    fun fromDrawable(drawable: Drawable): Bitmap =
        drawable.toBitmap(drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1))

    /** The middle band of [bitmap]: [margin] pixels cut from its top and its bottom. */
    fun crop(bitmap: Bitmap, margin: Int): Bitmap {
        val m = margin.coerceIn(0, (bitmap.height - 1) / 2)
        return Bitmap.createBitmap(bitmap, 0, m, bitmap.width, bitmap.height - 2 * m)
    }
}
