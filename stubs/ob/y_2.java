// Stand-in for the map SDK's OnCameraTrackingChangedListener (obfuscated ob.y_2).
package ob;

public interface y_2 {
    /** Tracking dismissed. */
    void a();

    /** Camera mode changed. */
    void b(int cameraMode);
}
