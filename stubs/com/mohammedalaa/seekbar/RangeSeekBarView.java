// Stand-in for com.mohammedalaa.seekbar.RangeSeekBarView (not served by any registry): a plain
// SeekBar with min/max/current value, reporting to r9.c_2.
package com.mohammedalaa.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;
import r9.c_2;

public class RangeSeekBarView extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    private c_2 listener;

    public RangeSeekBarView(Context c) { this(c, null); }

    public RangeSeekBarView(Context c, AttributeSet a) {
        super(c, a);
        setOnSeekBarChangeListener(this);
    }

    public void setMinValue(int v) { setMin(v); }

    public void setMaxValue(int v) { setMax(v); }

    public void setCurrentValue(int v) { setProgress(v); }

    public void setOnRangeSeekBarViewChangeListener(c_2 l) { listener = l; }

    @Override public void onProgressChanged(SeekBar s, int p, boolean fromUser) {
        if (listener != null) listener.a(this, p, fromUser);
    }

    @Override public void onStartTrackingTouch(SeekBar s) { if (listener != null) listener.c(this, getProgress()); }

    @Override public void onStopTrackingTouch(SeekBar s) { if (listener != null) listener.b(this, getProgress()); }
}
