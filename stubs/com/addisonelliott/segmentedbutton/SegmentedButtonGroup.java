// Stand-in for com.addisonelliott.segmentedbutton.SegmentedButtonGroup (not served by any
// registry): a LinearLayout whose children are the buttons; a tap or setPosition selects one
// and reports its index to the listener.
package com.addisonelliott.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SegmentedButtonGroup extends LinearLayout {
    public interface OnPositionChangedListener { void onPositionChanged(int position); }

    private int position = -1;
    private OnPositionChangedListener listener;

    public SegmentedButtonGroup(Context c) { this(c, null); }

    public SegmentedButtonGroup(Context c, AttributeSet a) { super(c, a); }

    @Override public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(v -> setPosition(indexOfChild(v), true));
        if (position < 0) setPosition(0, false);
    }

    public int getPosition() { return position; }

    public void setPosition(int p, boolean animated) {
        if (p < 0 || p >= getChildCount() || p == position) return;
        position = p;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == p);
        if (listener != null) listener.onPositionChanged(p);
    }

    public void setOnPositionChangedListener(OnPositionChangedListener l) { listener = l; }
}
