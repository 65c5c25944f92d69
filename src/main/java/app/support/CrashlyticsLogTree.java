/*
 * Sends error and info log lines to Firebase Crashlytics and measures time between benchmark
 * marker messages, keeping the last start time in a field shared across calls.
 */
package app.support;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import logging.AppLogger;

public class CrashlyticsLogTree extends AppLogger.Tree {

    private long benchmarkStartTime;

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // A start marker only records the time and is not forwarded.
        if (message.contains("BENCHMARK_START")) {
            benchmarkStartTime = System.currentTimeMillis();
            return;
        } else if (message.contains("BENCHMARK_END")) {
            // Elapsed milliseconds are appended to the tag, e.g. 250 ms turns tag "Load" into
            // "Load-250", and the clock restarts for the next end marker.
            long benchmarkTime = System.currentTimeMillis() - benchmarkStartTime;
            tag += "-" + benchmarkTime;
            benchmarkStartTime = System.currentTimeMillis();
        }

        // Only info and error messages reach Crashlytics
        if (priority == Log.ERROR) {
            FirebaseCrashlytics.getInstance().log("E/TAG: " + tag + ": " + message);
            if (t != null) {
                // An error that carries a throwable is also recorded as a non-fatal exception,
                // with its tag and message set as custom keys.
                recordError(t, tag, message);
            }
        } else if (priority == Log.INFO) {
            FirebaseCrashlytics.getInstance().log("I/TAG: " + tag + ": " + message);
        }
    }

    public void recordError(Throwable t, String tag, String message) {
        FirebaseCrashlytics.getInstance().setCustomKey("title", tag);
        FirebaseCrashlytics.getInstance().setCustomKey("message", message);
        FirebaseCrashlytics.getInstance().recordException(t);
    }
}
