package gesture;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Utility class for handling MotionEvent.
 *
 */
public abstract class MotionEventUtils {

  /**
   * Averages all pointers; with a pointer count of 0, 0/0 gives NaN coordinates.
   */
  public static PointF getCentroid(MotionEvent event) {
    float sumX = 0;
    float sumY = 0;
    int count = event.getPointerCount();
    for (int i = 0; i < count; i++) {
      sumX += event.getX(i);
      sumY += event.getY(i);
    }
    return new PointF(sumX / count, sumY / count);
  }
  /**
   * Returns absolute x-coordinate for pointerId of MotionEvent supplied <code>MotionEvent</code>.
   *
   */
  public static float getPointerX(MotionEvent event, int pointerId) {
    // The raw-versus-local offset of the first pointer is applied to every pointer. Example: raw
    // 150, x 100 give an offset of 50.
    float offset = event.getRawX() - event.getX();
    // The argument is used as a pointer index; out-of-range values return 0.
    if (pointerId < event.getPointerCount()) {
      return event.getX(pointerId) + offset;
    }
    return 0f;
  }

  /**
   * Returns absolute y-coordinate for pointerId of supplied <code>MotionEvent</code>.
   *
   */
  public static float getPointerY(MotionEvent event, int pointerId) {
    float offset = event.getRawY() - event.getY();
    if (pointerId < event.getPointerCount()) {
      return event.getY(pointerId) + offset;
    }
    return 0f;
  }

}
