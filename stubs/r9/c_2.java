// Stand-in for the obfuscated listener of com.mohammedalaa.seekbar.RangeSeekBarView:
// a = value changed, b = touch released, c = touch started.
package r9;

import com.mohammedalaa.seekbar.RangeSeekBarView;

public interface c_2 {
    void a(RangeSeekBarView v, int value, boolean fromUser);
    void b(RangeSeekBarView v, int value);
    void c(RangeSeekBarView v, int value);
}
