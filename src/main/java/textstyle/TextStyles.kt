package textstyle

import android.widget.TextView
import androidx.core.widget.TextViewCompat

/**
 * Applies the text appearance style i to this view.
 */
fun TextView.setTextStyle(i: Int) {
    TextViewCompat.setTextAppearance(this, i)
}
