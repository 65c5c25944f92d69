package io.ixrefen.app.api;

public final class NativeApi {

    // Loads the native 'app' library whenever an instance is created.
    public NativeApi() {
        // Later instances repeat this call, which the runtime ignores once the library is loaded.
        System.loadLibrary("app");
    }

    public final native String stringFromJNI();

    public final native String getKey();

    public final native String getSpeedCam();
}
