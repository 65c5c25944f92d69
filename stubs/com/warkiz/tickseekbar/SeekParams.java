// Stand-in for com.warkiz.tickseekbar.SeekParams: b = progress, c = progress as float.
package com.warkiz.tickseekbar;

public class SeekParams {
    public final int b;
    public final float c;

    SeekParams(int p) { b = p; c = p; }
}
