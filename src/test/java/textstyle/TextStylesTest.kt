/*
 * Checks that the setTextStyle extension applies a text appearance. TextAppearance.Large is 22 sp,
 * which is 22 px at Robolectric's default density and font scale of 1.
 */
package textstyle

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TextStylesTest {
    @Test
    fun appliesTheTextAppearance() {
        val view = TextView(RuntimeEnvironment.getApplication())
        view.setTextStyle(android.R.style.TextAppearance_Large)
        assertEquals(22f, view.textSize, 0.01f)
    }
}
