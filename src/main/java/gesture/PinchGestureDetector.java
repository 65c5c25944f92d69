package gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.view.GestureDetectorCompat;

import java.util.HashSet;
import java.util.Set;

/**
 * Detects scale gestures, either by pinching with two pointers or by double tapping and then
 * moving a single pointer vertically.
 */
public class PinchGestureDetector extends TwoFingerGestureDetector {

  /**
   * The listener for receiving notifications when scale gestures occur. <p> An application will
   * receive events in the following order: <ul> <li>One {@link #onScaleStart(PinchGestureDetector)}
   * <li>Zero or more {@link #onScale(PinchGestureDetector)} <li>One {@link
   * #onScaleEnd(PinchGestureDetector, float, float)} </ul>
   */
  public interface ScaleListener {

    /**
     * Responds to scaling events for a gesture in progress.
     *
     * @param detector The detector reporting the event - use this to retrieve extended info about
     * event state.
     * @return Whether or not the detector should consider this event as handled.
     */
    boolean onScale(PinchGestureDetector detector);

    /**
     * Responds to the beginning of a scaling gesture.
     *
     * @param detector The detector reporting the event - use this to retrieve extended info about
     * event state.
     * @return Whether or not the detector should continue recognizing this gesture.
     */
    boolean onScaleStart(PinchGestureDetector detector);

    /**
     * Responds to the end of a scale gesture.
     *
     * @param detector The detector reporting the event - use this to retrieve extended info about
     * event state.
     */
    void onScaleEnd(PinchGestureDetector detector, float x, float y);

  }

  /**
   * Abstract base class for implementations of {@link ScaleListener}.
   */
  public abstract static class ScaleListenerAdapter implements ScaleListener {

  }

  /**
   * The set of gesture actions which are detected by this detector.
   */
  private static final Set SCALE_ACTIONS = new HashSet<>();

  static {
    // 1 is checked for two-finger scaling and 15 for one-finger scaling.
    SCALE_ACTIONS.add(1);
    SCALE_ACTIONS.add(15);
  }

  private float initialSpanX;
  private float initialSpanY;
  private float spanX;
  private float spanY;
  private float span;
  private float previousSpan;
  private float previousSpanX;
  private float previousSpanY;
  private float spanChange;
  private float initialSpan;
  private float spanSlop;

  private boolean usingFocus;
  private PointF focusPoint;
  private final GestureDetectorCompat doubleTapDetector;

  private float scaleFactor;
  private boolean scalingDown;

  public PinchGestureDetector(Context context,
      GestureOptions options) {
    super(context, options);
    GestureDetector.SimpleOnGestureListener doubleTapListener =
        new GestureDetector.SimpleOnGestureListener() {
          @Override
          public boolean onDoubleTapEvent(MotionEvent e) {
            // Only the down of the second tap switches to one-finger mode; its position becomes
            // the fixed focus.
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
              usingFocus = true;
              focusPoint = new PointF(e.getX(), e.getY());
            }
            return true;
          }
        };
    doubleTapDetector = new GestureDetectorCompat(
        context, doubleTapListener);
  }

  /**
   * Returns the ratio of the current span to the previous span. During a one-finger scale the
   * factor moves up or down depending on the vertical position relative to the focus point.
   */
  private float calculateScaleFactor() {
    if (usingFocus) {
      // Moving down scales up and moving up scales down, whichever side of the focus the pointer
      // is on.
      boolean scaleUp =
          (getCurrentEvent().getY() < focusPoint.y) && (span < previousSpan) ||
              (getCurrentEvent().getY() > focusPoint.y) && (span > previousSpan);
      // Half the relative change. Example: previous span 100 and span 120 give 0.1, so 1.1 or 0.9.
      // A zero previous span would divide by zero, but the guard below returns 1 first.
      float delta = Math.abs(1 - (span / previousSpan)) * 0.5f;
      if (previousSpan <= 0) {
        return 1;
      }
      return scaleUp
          ? (1 + delta)
          : (1 - delta);
    }
    // Returns 1 on the first update after a reset, when previousSpan is 0.
    return (previousSpan > 0)
        ? span / previousSpan
        : 1;
  }

  @Override
  protected Set getSupportedActions() {
    return SCALE_ACTIONS;
  }

  /**
   * Return the scaling factor from the previous scale event to the current event. This value is
   * defined as ({@link #calculateScaleFactor()}).
   *
   * @return The current scaling factor.
   */
  public float getScaleFactor() {
    return scaleFactor;
  }

  /**
   * Returns whether the current scaling factor is below 1.
   *
   * @return True if scaling down, false otherwise.
   */
  public boolean isScalingDown() {
    return scalingDown;
  }

  /**
   * Sets the span change that has to be reached before a scale gesture starts.
   */
  public void setSpanSlop(float spanSlop) {
    this.spanSlop = spanSlop;
  }

  /**
   * Sets the span slop from a dimension declared in the app's resources.
   *
   * @param resourceId The resource id of the dimension.
   */
  public void setSpanSlopRes(int resourceId) {
    setSpanSlop(context.getResources().getDimension(resourceId));
  }

  @Override
  protected boolean handleTouchEvent(MotionEvent event) {
    int action = event.getActionMasked();
    // A one-finger scale ends when another pointer goes down, the gesture is cancelled
    // or the pointer is lifted before the scale began.
    if (usingFocus) {
      if ((action == MotionEvent.ACTION_POINTER_DOWN)
          || (action == MotionEvent.ACTION_CANCEL)) {
        // Interrupt a running scale, otherwise just leave the one-finger mode
        if (isInProgress()) {
          interrupt();
        } else {
          usingFocus = false;
        }
      } else if (!isInProgress()
          && (action == MotionEvent.ACTION_UP)) {
        usingFocus = false;
      }
    }
    // usingFocus is settled above before the base class runs updateGesture.
    boolean handled = super.handleTouchEvent(event);

    // Non-short-circuit OR, so the double-tap detector sees every event even if the base class
    // handled it.
    handled |= doubleTapDetector.onTouchEvent(event);

    return handled;
  }

  @Override
  protected boolean updateGesture() {
    super.updateGesture();

    boolean handled = false;

    // A one-finger scale in progress ends as soon as more than one pointer is down.
    if (isInProgress()
        && (usingFocus)
        && getPointersCount() > 1) {
      onGestureFinish();
      return false;
    }

    PointF focus;
    if (usingFocus) {
      focus = focusPoint;
    } else {
      focus = getFocalPoint();
    }

    // Get the span from the respective focus point as a single float value.
    spanX = 0;
    spanY = 0;
    // Span is twice the summed distance of the pointers from the focus. Example: x 100 and 300
    // with focus 200 give spanX 400; one finger at y 250 with focus 200 gives spanY 100.
    for (int i = 0; i < getPointersCount(); i++) {
      spanX += Math.abs(getCurrentEvent().getX(i) - focus.x);
      spanY += Math.abs(getCurrentEvent().getY(i) - focus.y);
    }

    spanX *= 2;
    spanY *= 2;

    if (usingFocus) {
      // One-finger scaling uses only vertical distance.
      span = spanY;
    } else {
      span = (float) Math.hypot(spanX, spanY);
    }

    // Zero means unset after a reset; a real zero span is recaptured on the next update.
    if (initialSpan == 0) {
      initialSpan = span;
      initialSpanX = spanX;
      initialSpanY = spanY;
    }

    // Change in either direction counts toward spanSlop.
    spanChange = Math.abs(initialSpan - span);
    scaleFactor = calculateScaleFactor();
    scalingDown = scaleFactor < 1;

    if (isInProgress()
        && span > 0) {
      handled = ((ScaleListener) listener).onScale(this);
    } else if (isActionAllowed(
        usingFocus
            ? 15
            : 1) && (spanChange >= spanSlop)) {
      // If the listener rejects the start, the gesture is not started and the start is tried again
      // on the next update.
      handled = ((ScaleListener) listener).onScaleStart(this);
      if (handled) {
        gestureStarted();
      }
    }

    // Stored after the listener calls, so the scale factor seen in callbacks is relative to the
    // previous update.
    previousSpan = span;
    previousSpanX = spanX;
    previousSpanY = spanY;

    return handled;
  }

  @Override
  protected int getRequiredPointers() {
    // One pointer suffices until a scale starts or in one-finger mode; a running two-finger scale
    // needs two.
    return !isInProgress() || usingFocus
        ? 1
        : 2;
  }

  @Override
  protected boolean shouldCancelGesture() {
    // && binds tighter than ||: a two-finger scale cancels when fewer than two pointers remain.
    return super.shouldCancelGesture()
        || !usingFocus
        && getPointersCount() < 2;
  }

  @Override
  protected void resetGesture() {
    super.resetGesture();
    initialSpan = 0;
    spanChange = 0;
    span = 0;
    previousSpan = 0;
    // A factor of 1 means no scaling; a zero previousSpan makes the next factor 1.
    scaleFactor = 1;
  }

  @Override
  protected void onGestureFinish() {
    super.onGestureFinish();
    ((ScaleListener) listener).onScaleEnd(this, velocityX, velocityY);
    // Cleared after onScaleEnd, so the next gesture is two-finger unless another double tap
    // occurs.
    usingFocus = false;
  }

}
