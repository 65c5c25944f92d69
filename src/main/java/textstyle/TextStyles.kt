package textstyle

import android.widget.TextView
import c.a_2

/**
 * Wraps this view in a_2 and passes i through unchanged.
 */
fun TextView.setTextStyle(i: Int) {
    a_2(this).a(i)
}
