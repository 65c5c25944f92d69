/*
 * Returns the given KeyEvent unchanged through a static call.
 */
package input.key

import android.view.KeyEvent

object KeyEventMapper {
    @JvmStatic
    fun toNative(nativeKeyEvent: KeyEvent): KeyEvent = nativeKeyEvent
}
