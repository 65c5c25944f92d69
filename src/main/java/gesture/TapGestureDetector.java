/*
 * Routes every touch event through an inner GestureDetectorCompat whose callbacks are the
 * anonymous gestureListener. Each callback first asks the base class's isActionAllowed with its
 * own action id, and only then calls the user's listener cast to GestureListener. A disallowed
 * action returns false, or does nothing for the two void callbacks, and the listener never sees
 * it.
 */
package gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.view.GestureDetectorCompat;

/**
 * Wraps a {@link GestureDetectorCompat} and forwards each of its callbacks to the listener only
 * when the matching gesture action is allowed.
 */
public class TapGestureDetector extends BaseGestureDetector {

  /**
   * Joins the two framework listener interfaces so one object receives both plain and double-tap
   * callbacks; listener is cast to this type, so it must implement it.
   */
  public interface GestureListener extends GestureDetector.OnGestureListener,
      GestureDetector.OnDoubleTapListener {

  }

  /**
   * Gives no-op defaults for four callbacks only; being abstract, a concrete subclass still has to
   * implement onDown, onFling, onLongPress, onSingleTapConfirmed and onSingleTapUp.
   */
  public abstract static class GestureListenerAdapter implements GestureListener {

    @Override
    public boolean onDoubleTap(MotionEvent e) {
      return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
      return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

  }

  /**
   * The && short-circuits, so the user's listener is called only after its action id passes
   * isActionAllowed.
   */
  final GestureListener gestureListener = new GestureListener() {
    @Override
    public boolean onDoubleTap(MotionEvent e) {
      return isActionAllowed(10) &&
          ((GestureListener) listener).onDoubleTap(e);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
      return isActionAllowed(11) &&
          ((GestureListener) listener).onDoubleTapEvent(e);
    }

    @Override
    public boolean onDown(MotionEvent e) {
      return isActionAllowed(9) &&
          ((GestureListener) listener).onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      return isActionAllowed(7) &&
          ((GestureListener) listener).onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent e) {
      if (isActionAllowed(6)) {
        ((GestureListener) listener).onLongPress(e);
      }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      return isActionAllowed(0) &&
          ((GestureListener) listener).onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public void onShowPress(MotionEvent e) {
      if (isActionAllowed(8)) {
        ((GestureListener) listener).onShowPress(e);
      }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
      return isActionAllowed(12) &&
          ((GestureListener) listener).onSingleTapConfirmed(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
      return isActionAllowed(5) &&
          ((GestureListener) listener).onSingleTapUp(e);
    }
  };

  private final GestureDetectorCompat gestureDetector;

  /**
   * Creates a new instance of <code>TapGestureDetector</code>.
   */
  public TapGestureDetector(Context context, GestureOptions options) {
    super(context, options);
    // This field initializer has already run when the constructor body starts, so gestureListener
    // is set before it is handed to the detector.
    gestureDetector = new GestureDetectorCompat(context,
        gestureListener);
  }

  @Override
  protected boolean handleTouchEvent(MotionEvent event) {
    // The framework detector's return value is passed on as whether this event was handled.
    return gestureDetector.onTouchEvent(event);
  }

}
