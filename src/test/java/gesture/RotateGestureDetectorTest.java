/*
 * Feeds a hand-built two-finger gesture to RotateGestureDetector and records each listener
 * callback as a string in calls. The two pointers sit one above the other, 100 px apart, and move
 * right together. The test expects exactly one start, one rotate report and one end, with the
 * reported delta and total written into the strings.
 */
package gesture;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RotateGestureDetectorTest {
  private final List<String> calls = new ArrayList<>();

  /**
   * Builds a MotionEvent from x,y pairs, giving pointer ids 0, 1 and so on in order, full
   * pressure, down time 0 and event time 10; an odd trailing value is dropped, since count is
   * xy.length / 2.
   */
  private static MotionEvent event(int action, float... xy) {
    int count = xy.length / 2;
    MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
    MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
    for (int i = 0; i < count; i++) {
      props[i] = new MotionEvent.PointerProperties();
      props[i].id = i;
      coords[i] = new MotionEvent.PointerCoords();
      coords[i].x = xy[2 * i];
      coords[i].y = xy[2 * i + 1];
      coords[i].pressure = 1f;
    }
    return MotionEvent.obtain(0, 10, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
  }

  @Test
  public void sidewaysMoveOfTwoStackedPointersStartsReportsAndEnds() {
    RotateGestureDetector detector =
        new RotateGestureDetector(RuntimeEnvironment.getApplication(), new GestureOptions());
    detector.setSpanThreshold(10);
    detector.setAngleThreshold(20);
    detector.setListener(new RotateGestureDetector.RotateListener() {
      public boolean onRotateStart(RotateGestureDetector d) {
        // add on an ArrayList returns true, so each of these callbacks reports the event as
        // handled.
        return calls.add("start");
      }

      public boolean onRotate(RotateGestureDetector d, float delta, float total) {
        return calls.add("move " + delta + " " + total);
      }

      public void onRotateEnd(RotateGestureDetector d, float vx, float vy) {
        calls.add("end");
      }
    });
    // Puts pointer index 1 into the action's index bits, so the POINTER_DOWN and POINTER_UP below
    // refer to the second finger.
    int pointer1 = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
    detector.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | pointer1, 100, 100, 100, 200));
    detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 104, 100, 104, 200));
    detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 110, 100, 110, 200));
    // From 110 to 125 both pointers move 15 more, and 25 in all from the 100 where they went down,
    // which matches the single expected move 15.0 25.0.
    detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 125, 100, 125, 200));
    detector.onTouchEvent(event(MotionEvent.ACTION_POINTER_UP | pointer1, 125, 100, 125, 200));
    assertEquals(List.of("start", "move 15.0 25.0", "end"), calls);
  }
}
