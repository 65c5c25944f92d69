package gesture;

import com.mapbox.android.gestures.MultiFingerDistancesObject;

/** The offsets between two pointers in the previous and the current event. */
public class PointerAngleData extends MultiFingerDistancesObject {
  public PointerAngleData(float prevDiffX, float prevDiffY, float currDiffX, float currDiffY) {
    super(prevDiffX, prevDiffY, currDiffX, currDiffY);
  }

  public float getDiffX() {
    return getCurrFingersDiffX();
  }

  public float getDiffY() {
    return getCurrFingersDiffY();
  }
}
