package gesture;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A gesture of several pointers that starts, runs and ends (the role of mapbox-android-gestures'
 * MultiFingerGesture and ProgressiveGesture). It tracks the pointer ids, their pairwise offsets and
 * the focal point, and on each move with enough pointers calls {@link #updateGesture()}.
 */
public abstract class TwoFingerGestureDetector extends BaseGestureDetector {
  final List<Integer> pointerIdList = new ArrayList<>();
  final Map<PointerPairKey, PointerAngleData> pointersDistanceMap = new HashMap<>();
  private final float edgeSlop;
  private PointF focalPoint = new PointF();
  private boolean inProgress;
  private boolean interrupted;
  private VelocityTracker velocityTracker;
  float velocityX;
  float velocityY;

  protected TwoFingerGestureDetector(Context context, GestureOptions options) {
    super(context, options);
    edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
  }

  /** The gesture actions this detector reports. */
  protected abstract Set getSupportedActions();

  @Override
  protected boolean handleTouchEvent(MotionEvent event) {
    int action = event.getActionMasked();
    if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN
        || action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_CANCEL) {
      resetGesture();
    }
    if (interrupted) {
      interrupted = false;
      resetGesture();
      onGestureFinish();
    }
    if (velocityTracker != null) {
      velocityTracker.addMovement(getCurrentEvent());
    }
    boolean handled = trackPointers(event);
    boolean lifted = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP;
    if (inProgress && (lifted && pointerIdList.size() < getRequiredPointers()
        || action == MotionEvent.ACTION_CANCEL)) {
      onGestureFinish();
      return true;
    }
    return handled;
  }

  private boolean trackPointers(MotionEvent event) {
    int action = event.getActionMasked();
    boolean missing = action == MotionEvent.ACTION_MOVE && isMissingPointers(event);
    if (missing) {
      // Events were lost on the way: start over from the pointers of this event.
      if (inProgress) {
        onGestureFinish();
      }
      pointerIdList.clear();
      pointersDistanceMap.clear();
      for (int i = 0; i < event.getPointerCount(); i++) {
        pointerIdList.add(event.getPointerId(i));
      }
      return false;
    }
    int id = event.getPointerId(event.getActionIndex());
    if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
      pointerIdList.add(id);
    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
      pointerIdList.remove((Integer) id);
    }
    focalPoint = MotionEventUtils.getCentroid(event);
    if (action == MotionEvent.ACTION_MOVE && pointerIdList.size() >= getRequiredPointers()
        && isPressureKept()) {
      calculateDistances();
      if (!shouldCancelGesture()) {
        return updateGesture();
      }
    }
    return false;
  }

  private boolean isMissingPointers(MotionEvent event) {
    for (Integer id : pointerIdList) {
      if (event.findPointerIndex(id) == -1) {
        return true;
      }
    }
    return false;
  }

  // A sharp drop in pressure means a finger is being lifted; such a move is not used.
  private boolean isPressureKept() {
    MotionEvent previous = getPreviousEvent();
    return previous != null && getCurrentEvent().getPressure() / previous.getPressure() > 0.67f;
  }

  private void calculateDistances() {
    pointersDistanceMap.clear();
    MotionEvent prev = getPreviousEvent();
    MotionEvent curr = getCurrentEvent();
    for (int i = 0; i < pointerIdList.size() - 1; i++) {
      for (int j = i + 1; j < pointerIdList.size(); j++) {
        int a = pointerIdList.get(i);
        int b = pointerIdList.get(j);
        int pa = prev.findPointerIndex(a);
        int pb = prev.findPointerIndex(b);
        int ca = curr.findPointerIndex(a);
        int cb = curr.findPointerIndex(b);
        pointersDistanceMap.put(new PointerPairKey(a, b), new PointerAngleData(
            prev.getX(pb) - prev.getX(pa), prev.getY(pb) - prev.getY(pa),
            curr.getX(cb) - curr.getX(ca), curr.getY(cb) - curr.getY(ca)));
      }
    }
  }

  protected int getRequiredPointers() {
    return 2;
  }

  /** Called on each move with enough pointers; returns whether the move was handled. */
  protected boolean updateGesture() {
    return false;
  }

  /** True when a pointer lies within the edge slop of the screen, where touches are unreliable. */
  protected boolean shouldCancelGesture() {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    float right = metrics.widthPixels - edgeSlop;
    float bottom = metrics.heightPixels - edgeSlop;
    MotionEvent event = getCurrentEvent();
    for (Integer id : pointerIdList) {
      int index = event.findPointerIndex(id);
      float x = MotionEventUtils.getPointerX(event, index);
      float y = MotionEventUtils.getPointerY(event, index);
      if (x < edgeSlop || y < edgeSlop || x > right || y > bottom) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean isActionAllowed(int action) {
    return super.isActionAllowed(action) && !shouldCancelGesture();
  }

  protected void resetGesture() {
  }

  protected void gestureStarted() {
    inProgress = true;
    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }
  }

  /** Ends the gesture: takes the pointers' velocity (pixels per second) and resets. */
  protected void onGestureFinish() {
    inProgress = false;
    if (velocityTracker != null) {
      velocityTracker.computeCurrentVelocity(1000);
      velocityX = velocityTracker.getXVelocity();
      velocityY = velocityTracker.getYVelocity();
      velocityTracker.recycle();
      velocityTracker = null;
    }
    resetGesture();
  }

  public boolean isInProgress() {
    return inProgress;
  }

  /** Ends a running gesture on the next event. */
  public void interrupt() {
    if (inProgress) {
      interrupted = true;
    }
  }

  public int getPointersCount() {
    return pointerIdList.size();
  }

  public PointF getFocalPoint() {
    return focalPoint;
  }
}
