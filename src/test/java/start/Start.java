/*
 * Runs the launch path end to end and prints what each screen shows instead of checking it. The
 * launcher activity is opened from the package manager's launch intent. The test then waits until
 * that activity asks for a permission, starts another activity or shows a dialog. A pending
 * permission request is granted in the shadow application and also through
 * onRequestPermissionsResult with every result set to granted. After three seconds of main-looper
 * time, the next started activity, if there is one, is opened and printed the same way. The server
 * is stopped in finally even when a step throws.
 */
package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import io.ixrefen.app.StandIn;
import io.ixrefen.app.ui.SplashActivity;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README "Start": {@code mvn -q -B test -Dtest=Start}): the stand-in server, then the
 * manifest's launcher activity under the manifest's Application. Where the launcher asks for a
 * permission the user allows it; each screen that shows is printed with its visible texts.
 * It asserts nothing; the tests are SplashActivityTest and the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // Started first so the backend is listening before any screen makes a request. Java passes
        // null explicitly where the Kotlin callers rely on the default argument.
        BackendServer server = StandIn.INSTANCE.start(null);
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application " + app.getClass().getName() + ", backend stand-in at " + server.baseUrl());
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity splash = open(launch);
            // Any one of the three outcomes ends the wait, because the launcher may take any of
            // them as its next step.
            StandIn.INSTANCE.waitFor("the launcher's next step", () -> shadowOf(splash).getLastRequestedPermission() != null
                    || shadowOf(app).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null);
            // The version is printed only for a SplashActivity whose version check has already
            // produced a value.
            if (splash instanceof SplashActivity && ((SplashActivity) splash).getViewModel().getVersionInfo().getValue() != null)
                System.out.println("  version check (api/check-version) answers " + ((SplashActivity) splash).getViewModel().getVersionInfo().getValue().getVersion());
            print(splash);
            PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
            if (asked != null) {
                System.out.println("  the user allows " + String.join(", ", asked.requestedPermissions));
                // Granting in the shadow application keeps later permission checks consistent with
                // the result handed to the activity.
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                // One PERMISSION_GRANTED per requested permission, in the same order, matching the
                // arrays onRequestPermissionsResult receives.
                int[] granted = new int[asked.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            }
            // Runs main-looper tasks posted up to three seconds ahead, so any delayed navigation
            // has happened before the next activity is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // getNextStartedActivity removes the intent from the shadow's queue, so it is read
            // only once.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) print(open(next));
        } finally {
            server.stop();
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component. asSubclass throws ClassCastException when
        // that class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible. The idle that
        // follows runs whatever those steps posted.
        Activity a = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static void print(Activity a) {
        System.out.println("Screen " + a.getClass().getName() + (a.isFinishing() ? " (finishing)" : ""));
        texts(a.getWindow().getDecorView(), "  ");
        // The shown-dialogs list can still hold dialogs that were dismissed, so only those still
        // showing are printed.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing()) {
                System.out.println("  dialog on top:");
                texts(d.getWindow().getDecorView(), "    ");
            }
        PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        if (asked != null) System.out.println("  asks for " + String.join(", ", asked.requestedPermissions));
    }

    private static void texts(View v, String indent) {
        // isShown is false under any hidden ancestor, so a hidden view and everything below it are
        // skipped.
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty text falls back to the hint, and newlines become spaces so each view prints
            // on one line.
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) System.out.println(indent + s.toString().replace('\n', ' '));
        } else if (v instanceof WebView) System.out.println(indent + "web page " + shadowOf((WebView) v).getLastLoadedUrl());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), indent);
    }
}
