/*
 * Blurs a bitmap with BlurHelper at radius 25 and sets the result as the window's background.
 */
package io.ixrefen.app.ui.navigation

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.Window
import app.widget.BlurHelper

class WindowBlurCallback(
    private val activity: NavigationActivity,
    private val window: Window,
) {
    /**
     * The blur runs on the caller's thread, and only the window change is posted to the UI thread.
     */
    fun applyBlur(bmp: Bitmap) {
        val blurredBitmap =
            BlurHelper(activity.application).blur(bmp, 25)

        activity.runOnUiThread {
            setBlurredBackground(activity, blurredBitmap, window)
        }
    }

    private fun setBlurredBackground(activity: NavigationActivity, bitmap: Bitmap, window: Window) {

        val drawable = BitmapDrawable(activity.resources, bitmap)

        window.setBackgroundDrawable(drawable)
    }
}
