package gesture;

import com.mapbox.android.gestures.PointerDistancePair;

/** Two pointer ids, equal in either order (mapbox-android-gestures' PointerDistancePair). */
public class PointerPairKey extends PointerDistancePair {
  public PointerPairKey(Integer first, Integer second) {
    super(first, second);
  }
}
