// Stand-in for com.mohammedalaa.seekbar.DoubleValueSeekBarView: only inflated and bound, no
// member is called, so it is the same plain bar as RangeSeekBarView.
package com.mohammedalaa.seekbar;

import android.content.Context;
import android.util.AttributeSet;

public class DoubleValueSeekBarView extends RangeSeekBarView {
    public DoubleValueSeekBarView(Context c) { super(c); }

    public DoubleValueSeekBarView(Context c, AttributeSet a) { super(c, a); }
}
