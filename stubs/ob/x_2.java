// Stand-in for the map SDK's camera-mode transition listener (obfuscated ob.x_2).
package ob;

public interface x_2 {
    /** Transition finished. */
    void c(int cameraMode);

    /** Transition cancelled. */
    void d(int cameraMode);
}
