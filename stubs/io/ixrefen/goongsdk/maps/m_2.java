// Stand-in for the map SDK's MapView: a plain View that owns one map object and draws no tiles.
// Taps and long presses on it reach the map's click listeners.
package io.ixrefen.goongsdk.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class m_2 extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private f_2 map;

    public m_2(Context context, AttributeSet attrs) { super(context, attrs); }

    private f_2 map() {
        if (map == null) map = new f_2(this);
        return map;
    }

    /** getMapAsync: the callback runs on the main looper's next turn. */
    public void r(q_2 callback) { handler.post(() -> callback.z(map())); }

    public void getMapAsync(OnMapReadyCallback callback) { r(callback::onMapReady); }

    int mapWidth() { return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels; }

    int mapHeight() { return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels; }

    @Override public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            map().click(new PointF(e.getX(), e.getY()), e.getEventTime() - e.getDownTime() >= ViewConfiguration.getLongPressTimeout());
        }
        return true;
    }

    public void onCreate(Bundle state) {}
    public void onStart() {}
    public void onResume() {}
    public void onPause() {}
    public void onStop() {}
    public void onLowMemory() {}
    public void onSaveInstanceState(Bundle out) {}
    public void onDestroy() { handler.removeCallbacksAndMessages(null); }
}
