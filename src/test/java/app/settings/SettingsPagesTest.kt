/*
 * Drives settings pages inside a running NavigationActivity under Robolectric. Each page is
 * reached by tapping the settings button and then a row of the list, and a seek bar is moved or a
 * dialog item picked. Each test reads the result twice: once from the stored preferences, and once
 * from what the app then does, such as the map camera, the started audio service, the speech
 * volume, the shown text or the night bits of the configuration. The helpers share the activity
 * from NavigationScreenTest and idle the main looper after every tap, so posted work, fragment
 * transactions and dialogs settle before the next assert. The last two tests close the screen,
 * store a language or theme, run the start-up step and open a new screen to check that the setting
 * applies.
 */
package app.settings

import android.content.res.Configuration
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ListView
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.support.AudioMode
import app.utils.LocaleManager
import io.ixrefen.app.App
import io.ixrefen.app.StandIn
import io.ixrefen.app.service.AudioServices
import io.ixrefen.app.ui.navigation.NavigationScreen
import io.ixrefen.app.ui.navigation.NavigationScreenTest
import io.ixrefen.app.utils.data.VoiceData
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech

/** Each settings page as NavigationActivity opens it: a control changes the setting and the app reads it back. */
@RunWith(RobolectricTestRunner::class)
class SettingsPagesTest : NavigationScreenTest() {
    /**
     * A getter, so prefs() is called again on every access rather than once when the test object
     * is built.
     */
    private val prefs get() = App.instance.prefs()

    /**
     * Runs main-looper tasks that fall due within the next 100 ms of virtual time, not only those
     * due now.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    private fun <T : View> view(id: Int): T = activity.findViewById(id)
    /**
     * The settings list is the fragment in fragmentContainer, and pages open as its child
     * fragments, so openPage expects exactly one child and backToList none.
     */
    private fun list() = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as SettingsFragment

    /** Opens the settings list from the map screen and taps row [row]. */
    private fun openPage(row: Int) {
        view<View>(R.id.settingsButton).performClick()
        idle()
        // Scrolls first and idles, so the row has a bound view holder when it is looked up by
        // position.
        view<RecyclerView>(R.id.scrollContent).scrollToPosition(row)
        idle()
        view<RecyclerView>(R.id.scrollContent).findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        idle()
        assertEquals(1, list().childFragmentManager.fragments.size)
    }

    /** Back closes the page and shows the list again. */
    private fun backToList() {
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(list().childFragmentManager.fragments.isEmpty())
        assertTrue(view<View>(R.id.scrollContent).isShown)
    }

    /** Drags [bar] to [value] and lets go. */
    private fun slide(bar: SeekBar, value: Int) {
        // The bar itself is cast to the listener, so this works only for a SeekBar subclass that
        // implements OnSeekBarChangeListener; for any other bar the cast throws.
        val touch = bar as SeekBar.OnSeekBarChangeListener
        touch.onStartTrackingTouch(bar)
        // Progress changes between start and stop tracking, as in a drag, so code that acts when
        // tracking stops sees the final value.
        bar.progress = value
        touch.onStopTrackingTouch(bar)
    }

    /** Picks item [index] of the list dialog that is showing. */
    private fun choose(index: Int) {
        // Searches the dialog's view tree depth first for its first ListView and returns null if
        // there is none, in which case the !! below fails.
        fun find(v: View): ListView? = v as? ListView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val items = find(ShadowDialog.getLatestDialog().window!!.decorView)!!
        // Passes the adapter's view for index to performItemClick, so the list's item click
        // listener runs as it would for a tap, with both position and id set to index.
        items.performItemClick(items.adapter.getView(index, null, items), index, index.toLong())
        idle()
    }

    /**
     * Sends a spoken guidance line through the view model, so the tests can see how the current
     * voice mode and volume are applied.
     */
    private fun speakGuidance() = activity.navigationViewModel.speakVoice(VoiceData().makeVoice("Rẽ phải"))

    @Test
    fun generalPageSetsTheNavigationCameraTiltAndZoom() {
        view<View>(R.id.locateButton).performClick() // the camera follows the location
        openPage(0)
        slide(view(R.id.seekBar3), 45)
        slide(view(R.id.seekBar4), 4) // smallest text: the map zooms out to 14
        assertEquals(45, prefs.getMapTilt())
        assertEquals(14f, prefs.getMapZoom())
        Thread.sleep(600) // the location service posts no event for a fix within 500 ms of its start
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 21.0245; longitude = 105.8413; speed = 10f; accuracy = 5f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        // The fix reaches the camera through the app's own threads, so waitFor idles the main
        // looper until the tilt matches the stored 45.
        StandIn.waitFor("camera tilted") { activity.map!!.cameraPosition.tilt == 45.0 }
        assertEquals(14.0, activity.map!!.cameraPosition.zoom, 0.0)
        backToList()
    }

    @Test
    fun voicePageSetsTheWarningModeOfGuidance() {
        openPage(1)
        // The first row opens a list dialog, and item 1 is the sound mode, as the voiceMode assert
        // shows.
        view<View>(R.id.tickLinearLayout1).performClick()
        choose(1)
        assertEquals(AudioMode.SOUND, prefs.voiceMode)
        assertEquals(app.getString(R.string.mode_sound), view<TextView>(R.id.tickTextView3).text.toString())
        speakGuidance() // a chime instead of speech
        // Drains the queue of started services up to the first AudioServices intent; its "sound"
        // extra names the raw resource to play.
        val sound = generateSequence { shadowOf(app).nextStartedService }
            .firstOrNull { it.component?.className == AudioServices::class.java.name }
        assertEquals(R.raw.notification_2, sound?.getIntExtra("sound", 0))
        backToList()
    }

    @Test
    fun displayAndSoundPageSetsVolumeLanguageAndTheme() {
        // Completes the speech engine's initialisation, so later speak calls reach the shadow and
        // record their params.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS) // guidance's speaker
        openPage(2)
        slide(view(R.id.rangeSeekBar), 3)
        assertEquals(3, prefs.getVolume())
        speakGuidance()
        // Bar value 3 reaches the engine as 0.3, on the 0-to-1 scale that TextToSpeech uses for
        // KEY_PARAM_VOLUME.
        assertEquals(0.3f, ShadowTextToSpeech.getLastParams()!!.getFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME), 1e-6f)

        view<View>(R.id.rangeLinearLayout3).performClick()
        ShadowDialog.getLatestDialog().findViewById<RadioButton>(R.id.radioEn).performClick()
        idle()
        assertEquals("en", prefs.language)
        // The page title changes to English right away, so the language change reaches the page
        // that is already open.
        assertEquals("Display", view<TextView>(R.id.textView).text.toString())
        view<View>(R.id.rangeLinearLayout3).performClick() // opened again, it shows English chosen
        assertTrue(ShadowDialog.getLatestDialog().findViewById<RadioButton>(R.id.radioEn).isChecked)
        ShadowDialog.getLatestDialog().dismiss()

        view<View>(R.id.rangeLinearLayout8).performClick()
        choose(2) // dark
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, prefs.getModeDisplay())
        // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits, so the check holds
        // whatever the other uiMode fields are.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        backToList()
    }

    @Test
    fun termsPageShowsTheTermsPage() {
        openPage(5)
        assertEquals("https://app-site.example/webview-dieu-khoan", shadowOf(view<WebView>(R.id.web_view)).lastLoadedUrl)
        backToList()
    }

    @Test
    fun savedLanguageAppliesAtStart() {
        // Closes the screen that setUp opened, so the new one starts after the stored language and
        // the reloaded locale, as on a fresh launch.
        screen.pause().stop().destroy()
        prefs.language = "vi" // the device (Robolectric) speaks English
        LocaleManager.loadLocale(app) // as App.onCreate does
        // Assigning the new controller to screen lets closeScreen in the base class tear down this
        // screen instead of the closed one.
        screen = NavigationScreen.start()
        view<View>(R.id.settingsButton).performClick()
        idle()
        assertEquals("Cài đặt", list().requireView().findViewById<TextView>(R.id.title).text.toString())
    }

    @Test
    fun savedThemeAppliesAtStart() {
        screen.pause().stop().destroy()
        prefs.setModeDisplay(AppCompatDelegate.MODE_NIGHT_YES) // dark, chosen in an earlier run
        App.instance.applySavedTheme() // as App.onCreate does
        screen = NavigationScreen.start()
        assertEquals(Configuration.UI_MODE_NIGHT_YES, activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
    }
}
