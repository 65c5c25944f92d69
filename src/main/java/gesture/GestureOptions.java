package gesture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * What the detectors made with one options object share (the role of mapbox-android-gestures'
 * AndroidGesturesManager): the actions that exclude each other while one of them is in progress.
 */
public class GestureOptions {
  final List<BaseGestureDetector> detectors = new ArrayList<>();
  private final List<Set<Integer>> exclusiveActions = new ArrayList<>();

  /** While a gesture of one of these actions is in progress, none of the others may start. */
  public void addMutuallyExclusive(Integer... actions) {
    exclusiveActions.add(new HashSet<>(Arrays.asList(actions)));
  }

  boolean isBlocked(int action) {
    for (Set<Integer> exclusive : exclusiveActions) {
      if (!exclusive.contains(action)) {
        continue;
      }
      for (BaseGestureDetector detector : detectors) {
        if (detector instanceof TwoFingerGestureDetector
            && ((TwoFingerGestureDetector) detector).isInProgress()) {
          for (Object running : ((TwoFingerGestureDetector) detector).getSupportedActions()) {
            if (exclusive.contains(running)) {
              return true;
            }
          }
        }
      }
    }
    return false;
  }
}
