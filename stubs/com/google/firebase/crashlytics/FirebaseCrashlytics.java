// Stand-in for Firebase Crashlytics: records to android.util.Log (not Timber, since a Timber tree calls it).
package com.google.firebase.crashlytics;

import android.util.Log;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private final Map<String, String> keys = new LinkedHashMap<>();

    public static FirebaseCrashlytics getInstance() { return INSTANCE; }

    public void log(String message) { Log.i("Crashlytics", message); }

    public synchronized void setCustomKey(String key, String value) { keys.put(key, value); }

    public synchronized void recordException(Throwable t) { Log.e("Crashlytics", "non-fatal " + keys, t); }
}
