/*
 * Builds ReplayActivity to run work that every screen shares. One test makes an API request fail
 * against the local BackendServer and sees DBApiErrorHelper count the error. It then waits for the
 * new screen to empty that log and reads what the server received at api/push-log. The other test
 * shifts the default time zone so the local time is 20:30, then sends a time-tick broadcast.
 * tearDown destroys the screen and restores the time zone and base-URL property so neither leaks
 * into later tests.
 */
package ui

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import io.ixrefen.app.App
import io.ixrefen.app.StandIn
import io.ixrefen.app.api.DBApiErrorHelper
import io.ixrefen.app.api.DvdApiService
import io.ixrefen.app.ui.replay.ReplayActivity
import java.net.URL
import java.util.SimpleTimeZone
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The jobs every screen runs (ui/BaseActivity): the API error upload and the night mode by the clock. */
@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val zone = TimeZone.getDefault()
    private var screen: ActivityController<ReplayActivity>? = null

    @After fun tearDown() {
        screen?.pause()?.stop()?.destroy()
        TimeZone.setDefault(zone)
        System.clearProperty("app.baseUrl")
    }

    @Test fun aFailedRequestIsLoggedAndUploadedByTheNextScreen() {
        val server = StandIn.start()
        try {
            // runCatching swallows the failed request so that only its logged error is checked.
            runCatching { DvdApiService.getDvdApiService().getPlaceDetail("no-such-place").blockingFirst() }
            // Exactly one entry: the failed Place/Detail request.
            assertEquals(1, DBApiErrorHelper(app, null).countSize())

            screen = Robolectric.buildActivity(ReplayActivity::class.java).setup()
            StandIn.waitFor("the log uploaded") { DBApiErrorHelper(app, null).countSize() == 0 }
            val uploaded = URL(server.baseUrl() + "api/push-log").readText()
            assertTrue(uploaded, uploaded.contains("Place/Detail") && uploaded.contains("\"code\":\"404\""))
        } finally {
            server.stop()
        }
    }

    @Test fun byClockAtEightPmTheNightThemeIsOn() {
        // The receiver reads the hour of Calendar.getInstance(): a default zone in which it is 20:30 now.
        val day = 86_400_000L
        // The offset is how far 20:30 lies ahead of the current UTC time of day, folded into 0 to
        // 24 h. At 10:00 UTC, for example, it is 10.5 h.
        val offset = Math.floorMod(20 * 3_600_000L + 1_800_000L - System.currentTimeMillis() % day, day)
        // Offsets over 12 h are made negative: at 23:00 UTC the raw 21.5 h becomes 21.5 − 24 =
        // −2.5 h, which keeps the zone within ±12 h.
        TimeZone.setDefault(SimpleTimeZone((if (offset > day / 2) offset - day else offset).toInt(), "Test"))
        App.getInstance().prefs().setModeDisplay(0)
        // Starting from MODE_NIGHT_NO means only the time tick can turn the night theme on.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        screen = Robolectric.buildActivity(ReplayActivity::class.java).setup()
        app.sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}
