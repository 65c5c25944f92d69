/*
 * Blurs a bitmap through a RenderScript intrinsic blur and returns a new bitmap. The public blur
 * call only forwards to the private RenderScript routine, which builds and tears down its own
 * RenderScript context on every call.
 */
package app.widget

import android.app.Application
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

class BlurHelper(private val application: Application) {

    private fun blurWithRenderScript(bitmap: Bitmap, radius: Int): Bitmap {
        // The output is always ARGB_8888 and the same size as the input, whatever the input's
        // config.
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val rs = RenderScript.create(application)
        val input = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        val tmpIn = Allocation.createFromBitmap(rs, bitmap)
        val tmpOut = Allocation.createFromBitmap(rs, output)

        // Non-positive radii fall back to a minimal blur.
        var blurRadius = radius.toFloat()
        if (radius <= 0) blurRadius = 0.1F
        // Together with the line above, this clamps the radius into the range 0.1 to 25, so a
        // radius of 40 blurs as 25.
        if (radius > 25) blurRadius = 25F

        input.setRadius(blurRadius)
        input.setInput(tmpIn)
        input.forEach(tmpOut)
        tmpOut.copyTo(output)

        // The input bitmap is recycled here, so callers must not draw or reuse the bitmap they
        // passed to blur.
        bitmap.recycle()
        rs.destroy()
        return output
    }

    fun blur(sentBitmap: Bitmap, radius: Int): Bitmap {
        return blurWithRenderScript(sentBitmap, radius)
    }
}
