// Stand-in for the map SDK's map object under its obfuscated name and members; the map view
// always hands out this class, so it serves callers of both names.
package io.ixrefen.goongsdk.maps;

import io.ixrefen.goongsdk.camera.CameraPosition;
import io.ixrefen.goongsdk.camera.CameraUpdate;

public class f_2 extends IxrefenMap {
    /** Animation callback: a() when cancelled, b() when finished. */
    public interface a_2 extends CancelableCallback {
        void a();
        void b();
        default void onCancel() { a(); }
        default void onFinish() { b(); }
    }

    f_2(m_2 view) { super(view); }

    public y_2 F() { return style; }
    public void G(y_2.OnStyleLoaded callback) { getStyle(callback); }
    public void p0(y_2.b_2 builder, y_2.OnStyleLoaded callback) { setStyle(new y_2(builder.json), callback); }
    public LocationComponent y() { return getLocationComponent(); }
    public CameraPosition u() { return getCameraPosition(); }
    public void l(CameraUpdate update, int durationMs, a_2 callback) { animateCamera(update, durationMs, callback); }
}
