package ui

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import io.ixrefen.app.App
import io.ixrefen.app.ui.replay.ReplayActivity
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NightModeTest {
    private val zone = TimeZone.getDefault()

    @After fun restore() = TimeZone.setDefault(zone)

    @Test fun byClockAtEightPmTurnsNightOn() {
        // A zone in which it is now 20:xx.
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        val shift = (20 - utcHour + 36) % 24 - 12
        TimeZone.setDefault(SimpleTimeZone(shift * 3_600_000, "Test"))
        App.getInstance().prefs().setModeDisplay(0)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        Robolectric.buildActivity(ReplayActivity::class.java).setup()
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(20, Calendar.getInstance().get(Calendar.HOUR_OF_DAY))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}
