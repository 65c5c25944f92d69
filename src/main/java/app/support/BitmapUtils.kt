package app.support

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap

/** Drawables turned into bitmaps for the map's style images. */
object BitmapUtils {
    /** Draws [drawable] at its own size (at least 1 x 1 pixel). */
    fun fromDrawable(drawable: Drawable): Bitmap =
        drawable.toBitmap(drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1))
}
