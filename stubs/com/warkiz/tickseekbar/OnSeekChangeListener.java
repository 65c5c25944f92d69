// Stand-in for com.warkiz.tickseekbar.OnSeekChangeListener: a = start of touch, b = release.
package com.warkiz.tickseekbar;

public interface OnSeekChangeListener {
    void onSeeking(SeekParams p);
    void a(TickSeekBar s);
    void b(TickSeekBar s);
}
