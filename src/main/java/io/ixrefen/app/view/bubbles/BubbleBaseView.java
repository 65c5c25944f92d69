/*
 * Abstract FrameLayout that stores a WindowManager and its LayoutParams through package-private
 * setters and hands them back through getters. The layout coordinator accessors keep nothing, and
 * getLayoutCoordinator returns null.
 */
package io.ixrefen.app.view.bubbles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

abstract class BubbleBaseView extends FrameLayout {

    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;


    public BubbleBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setViewParams(WindowManager.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    WindowManager.LayoutParams getViewParams() {
        return layoutParams;
    }

    void setWindowManager(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    WindowManager getWindowManager() {
        return windowManager;
    }
    /**
     * The argument is dropped and nothing is stored.
     */
    void setLayoutCoordinator(BubbleLayoutCoordinator coordinator) {
    }

    BubbleLayoutCoordinator getLayoutCoordinator() {
        return null;
    }
}
