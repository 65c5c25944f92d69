// Stand-in for com.warkiz.tickseekbar.TickSeekBar (not served by any registry): a plain SeekBar
// (android:min/android:max/progress) that reports to OnSeekChangeListener.
package com.warkiz.tickseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class TickSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    private OnSeekChangeListener listener;

    public TickSeekBar(Context c) { this(c, null); }

    public TickSeekBar(Context c, AttributeSet a) {
        super(c, a);
        setOnSeekBarChangeListener(this);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener l) { listener = l; }

    /**
     * Rounds to a whole step, so 2.6 becomes 3; the library's bar can hold fractional progress.
     */
    public void setProgress(float p) { setProgress(Math.round(p)); }

    public float getProgressFloat() { return getProgress(); }

    @Override public void onProgressChanged(SeekBar s, int p, boolean fromUser) {
        if (listener != null) listener.onSeeking(new SeekParams(p));
    }

    @Override public void onStartTrackingTouch(SeekBar s) { if (listener != null) listener.a(this); }

    @Override public void onStopTrackingTouch(SeekBar s) { if (listener != null) listener.b(this); }
}
