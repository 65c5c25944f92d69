// Stand-in for com.hanks.htextview.evaporate.EvaporateTextView (not served by any registry):
// a plain TextView; animateText shows the new text without the evaporate animation.
package com.hanks.htextview.evaporate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EvaporateTextView extends TextView {
    public EvaporateTextView(Context c) { super(c); }

    public EvaporateTextView(Context c, AttributeSet a) { super(c, a); }

    public void animateText(CharSequence t) { setText(t); }
}
