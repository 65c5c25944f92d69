/*
 * Drives ActiveActivity against a local BackendServer, optionally on a changed copy of its data.
 * The open helper grants phone-state and location permissions, sets the Android id the screen uses
 * as the device id, marks the terms as read and builds the activity. The submit helper types a key
 * and clicks the activate button. The tests cover a refused key sent twice, the empty-key and
 * unknown-device messages, and an update offered by a newer server version with the APK download
 * succeeding or failing. They also cover the fallback to the Android id when a stored id file is
 * empty.
 */
package io.ixrefen.app.ui.active

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.app.AlertDialog
import app.R
import io.ixrefen.app.App
import io.ixrefen.app.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import java.io.File
import java.time.Duration

/** The activation screen, started directly; the stand-in refuses every activation. */
@RunWith(RobolectricTestRunner::class)
class ActiveActivityTest {
    private lateinit var server: BackendServer

    @After
    fun stop() = server.stop()

    private fun open(deviceId: String, change: ((File) -> Unit)? = null): ActiveActivity {
        // The changed data must be in place before the server starts, since StandIn points the
        // server at the copy when it starts.
        server = StandIn.start(change)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, deviceId)
        // Set before the activity is built, so the value is already stored when the screen starts.
        App.instance.prefs().setReadTerm(true)
        return Robolectric.buildActivity(ActiveActivity::class.java).setup().get()
    }

    private fun submit(a: ActiveActivity, key: String) {
        a.findViewById<EditText>(R.id.edtKeyActive).setText(key)
        a.findViewById<View>(R.id.btnActive).performClick()
    }

    @Test
    fun typedKeyReachesTheStandInAndItsRefusalShows() {
        val a = open("device-1")
        submit(a, "abc123")
        StandIn.waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "Kích hoạt bị từ chối" }
        // A refusal keeps the user on this screen, with nothing started.
        assertFalse(a.isFinishing)
        assertNull(shadowOf(a).peekNextStartedActivity())
        // The refused user corrects the key and sends it again on the same screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(a.findViewById<View>(R.id.btnActive).run { isShown && isEnabled })
        // With the toasts reset, the second wait can match only a new refusal rather than the
        // first one.
        ShadowToast.reset()
        submit(a, "abc124")
        StandIn.waitFor("the second refusal") { ShadowToast.getTextOfLatestToast() == "Kích hoạt bị từ chối" }
    }

    @Test
    fun emptyKeyAndUnknownDeviceGetTheCodesMessages() {
        val a = open("unknown")
        // A key of one space counts as empty and is answered at once, without any wait, by a toast
        // and a field error.
        submit(a, " ")
        assertEquals(a.getString(R.string.key_empty), ShadowToast.getTextOfLatestToast())
        assertEquals(a.getString(R.string.field_required), a.findViewById<EditText>(R.id.edtKeyActive).error.toString())
        submit(a, "abc123")
        // The id unknown to the server gets its own message, distinct from the refusal text.
        StandIn.waitFor("the device id message") { ShadowToast.getTextOfLatestToast() == "Device Id không hợp lệ" }
        assertFalse(a.isFinishing)
    }

    @Test
    fun newerVersionShowsTheUpdateDialogAndTheApkLandsInFilesDir() {
        val a = open("device-1") { dir ->
            val f = File(dir, "versions.properties")
            // Raising the server's version above the app's 1.1.3 makes the screen offer the update
            // dialog.
            f.writeText(f.readText().replace("app.version=1.1.3", "app.version=1.1.4"))
        }
        StandIn.waitFor("the update dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The positive button starts the APK download; the wait below ends when an install intent
        // is started.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StandIn.waitFor("the installer") { shadowOf(a).peekNextStartedActivity()?.action == Intent.ACTION_INSTALL_PACKAGE }
        // The saved APK must be as long as the server's file, at this hidden path under filesDir.
        assertEquals(File("stubs/server/data/app.apk").length(), File(a.filesDir, ".apk/.carmap.apk").length())
    }

    @Test
    fun aFailedApkDownloadShowsTheFailureAndStartsNoInstaller() {
        val a = open("device-1") { dir ->
            val f = File(dir, "versions.properties")
            f.writeText(f.readText().replace("app.version=1.1.3", "app.version=1.1.4"))
            File(dir, "app.apk").delete() // the stand-in answers the download with 500
        }
        StandIn.waitFor("the update dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The download failure shows the app's own failure string as a toast.
        StandIn.waitFor("the failure toast") { ShadowToast.getTextOfLatestToast() == a.getString(R.string.download_failed) }
        assertNull(shadowOf(a).peekNextStartedActivity())
    }

    @Test
    fun anEmptyStoredIdFileFallsBackToTheAndroidId() {
        // The id file lives under external storage; it is written empty here and deleted in
        // finally so that no later test reads it.
        val stored = File(android.os.Environment.getExternalStorageDirectory(), "com.example.appdata/_data")
        stored.parentFile!!.mkdirs(); stored.writeText("") // present but empty
        try {
            val a = open("device-1")
            // The shown id ends with the Android id set in open(), so the empty file was passed
            // over.
            assertTrue(a.findViewById<android.widget.TextView>(R.id.tvDeviceId).text.endsWith("device-1"))
        } finally { stored.delete() }
    }
}
