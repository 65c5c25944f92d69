package io.ixrefen.app.view.bubbles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/** The floating bubble: a view in its own overlay window that follows the finger when dragged; a tap clicks it. */
public class BubbleLayout extends BubbleBaseView {
    private float downX, downY;
    private int startX, startY;

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        WindowManager.LayoutParams params = getViewParams();
        if (params == null || getWindowManager() == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
            startX = params.x;
            startY = params.y;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            params.x = startX + (int) (event.getRawX() - downX);
            params.y = startY + (int) (event.getRawY() - downY);
            getWindowManager().updateViewLayout(this, params);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP // a tap: the finger left about where it went down
                && Math.hypot(event.getRawX() - downX, event.getRawY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            performClick();
        }
        return true;
    }

    /** Called once the bubble's window is gone; it no longer moves. */
    void onRemoved() {
        setWindowManager(null);
    }
}
