package gesture;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Detects horizontal movement of two pointers that are placed roughly above each other.
 */
public class RotateGestureDetector extends TwoFingerGestureDetector {

  /** Receives one start, zero or more moves (delta and total in pixels) and one end. */
  public interface RotateListener {
    boolean onRotateStart(RotateGestureDetector detector);

    boolean onRotate(RotateGestureDetector detector, float delta, float total);

    void onRotateEnd(RotateGestureDetector detector, float velocityX, float velocityY);
  }

  /**
   * The set of gesture actions which are detected by this detector.
   */
  private static final Set ROTATION_ACTIONS = new HashSet<>();

  static {
    // This is the only action the detector reports; updateGesture checks the same value, so change
    // both together.
    ROTATION_ACTIONS.add(14);
  }

  float rotationDelta;
  float totalRotation;

  private float angleThreshold;
  private float spanThreshold;

  public RotateGestureDetector(Context context, GestureOptions options) {
    super(context, options);
  }

  @Override
  protected Set getSupportedActions() {
    return ROTATION_ACTIONS;
  }

  /**
   * Calculates how far the midpoint of the two pointers moved horizontally between the previous
   * and current motion event.
   *
   * @return The horizontal movement of the midpoint.
   */
  float calculateRotationDelta() {
    // Pointers are looked up by id, not index, because indices can shift between events. Example:
    // previous x 100 and 200 give 150, current x 110 and 220 give 165, so the delta is 15.
    float previousRotationSum =
        (getPreviousEvent().getX(getPreviousEvent().findPointerIndex(pointerIdList.get(0)))
            + getPreviousEvent().getX(getPreviousEvent().findPointerIndex(pointerIdList.get(1)))) / 2f;
    float currentRotationSum =
        (getCurrentEvent().getX(getCurrentEvent().findPointerIndex(pointerIdList.get(0)))
            + getCurrentEvent().getX(getCurrentEvent().findPointerIndex(pointerIdList.get(1)))) / 2f;
    return currentRotationSum - previousRotationSum;
  }

  /**
   * Checks whether the line between the two pointers deviates from the vertical by no more than
   * the angle threshold.
   */
  boolean isNearRightAngle() {
    PointerPairKey key = new PointerPairKey(pointerIdList.get(0), pointerIdList.get(1));
    PointerAngleData angleData = pointersDistanceMap.get(key);
    float diffX = angleData.getDiffX();
    float diffY = angleData.getDiffY();
    // atan2 returns -180 to 180 degrees; taking the absolute value folds it to 0 to 180, so a
    // vertical line reads 90 either way. Example: diffX 10, diffY 10 gives 45, a deviation of 45.
    double vectorAngle = Math.atan2(diffY, diffX);
    double degrees = Math.toDegrees(Math.abs(vectorAngle));
    return Math.abs(degrees - 90) <= angleThreshold;
  }

  /**
   * Sets the threshold angle (in degrees) that is used to determine if two pointer's are situated
   * in a right angle.
   *
   * @param angleThreshold The angle to check against.
   */
  public void setAngleThreshold(float angleThreshold) {
    this.angleThreshold = angleThreshold;
  }

  /**
   * Sets the horizontal distance the two pointers have to move in total before the gesture action
   * is allowed.
   *
   * @param spanThreshold The span to check against.
   */
  public void setSpanThreshold(float spanThreshold) {
    this.spanThreshold = spanThreshold;
  }

  /**
   * Sets the span threshold from a dimension declared in the app's resources.
   *
   * @param resourceId The resource id of the dimension.
   */
  public void setSpanThresholdRes(int resourceId) {
    setSpanThreshold(context.getResources().getDimension(resourceId));
  }

  @Override
  protected boolean isActionAllowed(int action) {
    // Movement to the left is negative, so the absolute total is compared and both directions
    // count.
    return (Math.abs(totalRotation) >= spanThreshold)
        && super.isActionAllowed(action);
  }

  @Override
  protected boolean updateGesture() {
    super.updateGesture();
    rotationDelta = calculateRotationDelta();
    // Accumulated before the checks below, because isActionAllowed reads the total.
    totalRotation += rotationDelta;
    // A running gesture reports each move; otherwise the listener may start one.
    if (isInProgress() && rotationDelta != 0) {
      return ((RotateListener) listener).onRotate(this, rotationDelta, totalRotation);
    } else if (isActionAllowed(14)) {
      if (((RotateListener) listener).onRotateStart(this)) {
        gestureStarted();
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean shouldCancelGesture() {
    // Cancels as soon as the pointers leave the near-vertical band, even mid-gesture.
    return (super.shouldCancelGesture() || !isNearRightAngle());
  }

  @Override
  protected void resetGesture() {
    super.resetGesture();
    // Only the total is cleared; rotationDelta is recomputed on every update.
    totalRotation = 0;
  }

  @Override
  protected void onGestureFinish() {
    super.onGestureFinish();
    ((RotateListener) listener).onRotateEnd(this, velocityX, velocityY);
  }

}
