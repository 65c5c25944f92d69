/*
 * Drives LoadingActivity against a local BackendServer that StandIn starts, with a device id and a
 * download token already stored so the activity can begin its download. The open helper starts the
 * server, on a changed copy of its data if asked, sets the id and token, and then builds the
 * activity; the server is stopped after each test. One test waits until NavigationActivity is
 * started and checks every file, table and progress value the download leaves. The other removes
 * the tile file from the server data and expects the retry dialog and no navigation.
 */
package io.ixrefen.app

import android.provider.Settings
import android.view.View
import android.widget.ProgressBar
import app.R
import io.ixrefen.app.ui.navigation.NavigationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.BackendServer
import java.io.File

/** The data download, started directly behind the activation gate (a download token is stored). */
@RunWith(RobolectricTestRunner::class)
class LoadingActivityTest {
    private lateinit var server: BackendServer

    @After
    fun stop() = server.stop()

    private fun open(change: ((File) -> Unit)? = null): LoadingActivity {
        // The server must be running, with app.baseUrl set, before the activity is built, since
        // the activity's requests go to that URL.
        server = StandIn.start(change)
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        App.instance.prefs().setAccessTokenDvd("behind-the-gate")
        return Robolectric.buildActivity(LoadingActivity::class.java).setup().get()
    }

    @Test
    fun downloadsUnpacksImportsPlacesReportsProgressAndOpensNavigation() {
        val a = open()
        val status = ArrayList<String>()
        // Observation starts here, so status holds the texts set from now on; the last one must
        // equal the model's title.
        a.loadingModel.statusText.observeForever { status.add(it) }
        StandIn.waitFor("NavigationActivity") { shadowOf(a).peekNextStartedActivity() != null }
        assertEquals(NavigationActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(File(a.filesDir, "tiles/asia_vietnam.mbtiles").length() > 0)
        // The speed-camera file is stored under the name data.zip and must match the server's
        // speedcam.db byte for byte in length.
        assertEquals(File("stubs/server/data/speedcam.db").length(), File(a.filesDir, "data.zip").length())
        assertTrue(File(a.cacheDir, "graph-cache/properties").exists())
        assertTrue(App.instance.phraseDao().count() > 0)
        assertEquals(100, a.findViewById<ProgressBar>(R.id.progressBar).progress)
        assertTrue(status.toString(), status.any { it.contains("%") } && status.last() == a.loadingModel.title)
    }

    @Test
    fun anErrorFromTheStandInGetsTheRetryDialog() {
        // Deleting the tiles from the copied data makes the server's tile download fail.
        val a = open { File(it, "asia_vietnam.mbtiles").delete() }
        StandIn.waitFor("the retry dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_retry) != null }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertNull(shadowOf(a).peekNextStartedActivity())
    }
}
