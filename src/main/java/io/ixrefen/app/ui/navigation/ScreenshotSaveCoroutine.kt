package io.ixrefen.app.ui.navigation

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Merges the two bitmaps on a background dispatcher, hands the result to the activity
 * and saves it as a PNG named after the given file name.
 */
suspend fun CoroutineScope.invokeCoroutine(
    activity: NavigationActivity,
    file: String,
    screenshot: Bitmap,
    newIconBitmap: Bitmap
) {
    // Merging runs on Dispatchers.Default. Awaiting twice returns the same result, so the merge
    // runs only once.
    val bitmap = async(Dispatchers.Default) {
        activity.reportViewModel.mergeBitmaps(screenshot, newIconBitmap)
    }
    activity.setIconBitmap(bitmap.await())
    activity.reportViewModel.saveScreenshot(bitmap.await(), "$file.png")
}
