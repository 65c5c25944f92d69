package gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Base of the detectors (the role of mapbox-android-gestures' BaseGesture): keeps the current and
 * the previous event and lets an action run only while no exclusive gesture is in progress.
 */
public abstract class BaseGestureDetector {
  protected final Context context;
  private final GestureOptions options;
  private MotionEvent currentEvent;
  private MotionEvent previousEvent;
  protected Object listener;

  protected BaseGestureDetector(Context context, GestureOptions options) {
    this.context = context;
    this.options = options;
    options.detectors.add(this);
  }

  /** Feeds one touch event; returns whether the detector handled it. */
  public boolean onTouchEvent(MotionEvent event) {
    if (event == null) {
      return false;
    }
    if (previousEvent != null) {
      previousEvent.recycle();
    }
    previousEvent = currentEvent;
    currentEvent = MotionEvent.obtain(event);
    return handleTouchEvent(event);
  }

  protected abstract boolean handleTouchEvent(MotionEvent event);

  protected boolean isActionAllowed(int action) {
    return listener != null && !options.isBlocked(action);
  }

  /** The listener of the detector's own listener type (e.g. PinchGestureDetector.ScaleListener). */
  public void setListener(Object listener) {
    this.listener = listener;
  }

  public MotionEvent getCurrentEvent() {
    return currentEvent;
  }

  public MotionEvent getPreviousEvent() {
    return previousEvent;
  }
}
