package app.report

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.navigation.toInfoLocation
import io.ixrefen.app.StandIn
import io.ixrefen.app.api.ApiService
import io.ixrefen.app.ui.navigation.NavigationScreenTest
import java.io.ByteArrayOutputStream
import java.net.URL
import java.time.Duration
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech

/** Reports made on the map screen, kept while offline, synced, listed, opened and deleted from the settings list. */
@RunWith(RobolectricTestRunner::class)
class ReportsTest : NavigationScreenTest() {
    private val device = "device-7"
    private val api get() = ApiService.getReportApiService()
    private val shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)

    override fun beforeScreen() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, device)
    }

    /** Waits for [done] while the main looper's clock runs on (the list's prompts and reloads are delayed). */
    private fun settle(what: String, done: () -> Boolean) =
        StandIn.waitFor(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); done() }

    private fun serverReports() = api.getListReport(1, 100, device).blockingFirst().data!!

    private fun here() = Location("gps").apply { latitude = 21.0245; longitude = 105.8413; speed = 8f; bearing = 90f }
        .toInfoLocation(null, 8, 1000)

    /** Reports sent straight to the stand-in, as the app sends them, the last one first in its list. */
    private fun seed(vararg descriptions: String, image: String = "") = descriptions.forEach {
        api.sendReport(ApiService.createBodyReport(here(), image, it, "", it)).blockingFirst()
    }

    /** A fix reaches the screen (the location service posts none within 500 ms of its start). */
    private fun locate() {
        Thread.sleep(600)
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 21.0245; longitude = 105.8413; speed = 8f; bearing = 90f; accuracy = 5f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        settle("fix for reports") { runCatching { activity.navigationViewModel.infoLocationForReport }.isSuccess }
    }

    /** A report made on the map screen as a user makes it: report control, a type icon, the spoken text, send. */
    private fun report(typeIcon: Int, text: String) {
        activity.findViewById<View>(R.id.menuImage).performClick()
        val panel = ShadowDialog.getLatestDialog()
        panel.findViewById<View>(typeIcon).performClick()
        settle("photo") { panel.findViewById<ImageView>(R.id.panelIconOne).drawable is BitmapDrawable }
        panel.findViewById<View>(R.id.panelIconTwo).performClick()
        val speech = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.action)
        shadowOf(activity).receiveResult(speech.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf(text)))
        panel.findViewById<View>(R.id.panelIconThree).performClick()
        assertFalse(panel.isShowing)
    }

    /** The report list, opened from the settings list; its speaker is ready. */
    private fun openList(): RecyclerView {
        activity.findViewById<View>(R.id.settingsButton).performClick()
        settle("settings") { activity.findViewById<RecyclerView>(R.id.scrollContent)?.apply { scrollToPosition(4) }?.findViewHolderForAdapterPosition(4) != null }
        activity.findViewById<RecyclerView>(R.id.scrollContent).findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        settle("report list") { activity.findViewById<View>(R.id.refreshRecyclerView) != null }
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
        return activity.findViewById(R.id.refreshRecyclerView)
    }

    private fun texts(list: RecyclerView) = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<TextView>(R.id.descriptionText).text.toString()
    }

    @Test
    fun reportsMadeOnTheMapReachTheServerWithTheirImagesAndShowInTheList() {
        locate()
        report(R.id.panelIconFour, "Có chốt kiểm tra")
        report(R.id.panelIconSix, "Tắc đường")
        StandIn.waitFor("reports on the server") { serverReports().size == 2 }
        val width = activity.findViewById<View>(R.id.mapView).width
        for (sent in serverReports()) {
            val image = URL(server.baseUrl() + "files/image/" + sent.image).openStream().use { BitmapFactory.decodeStream(it) }
            assertEquals(width, image.width)
        }
        settle("screenshots deleted") { app.getDir("screen_shot", Context.MODE_PRIVATE).list()!!.isEmpty() }
        val list = openList()
        settle("rows") { texts(list) == listOf("Tắc đường", "Có chốt kiểm tra") }
        list.getChildAt(0).performClick()
        val photo = ShadowDialog.getLatestDialog().findViewById<ImageView>(R.id.panelIconOne)
        settle("photo") { photo.drawable is BitmapDrawable }
        assertEquals(width, (photo.drawable as BitmapDrawable).bitmap.width)
    }

    @Test
    fun reportKeptWhileTheServerIsDownIsSentByTheSyncAndCleared() {
        locate()
        server.stop()
        report(R.id.panelIconFive, "Đường ngập")
        val local = ReportDatabase(app, null)
        settle("kept locally") { local.reportsCount == 1 }
        server = StandIn.start() // back, on another port
        val list = openList()
        settle("sync prompt") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle("synced") { local.reportsCount == 0 && texts(list) == listOf("Đường ngập") }
        val image = URL(server.baseUrl() + "files/image/" + serverReports().single().image).openStream().use { BitmapFactory.decodeStream(it) }
        assertEquals(activity.findViewById<View>(R.id.mapView).width, image.width)
        assertEquals(0, app.getDir("screen_shot", Context.MODE_PRIVATE).list()!!.size)
    }

    @Test
    fun listShowsTheServersReportsPageByPage() {
        seed(*Array(15) { "Báo cáo ${it + 1}" })
        val list = openList()
        settle("first page") { list.adapter!!.itemCount == 10 }
        list.smoothScrollToPosition(9) // to the bottom: the next page is asked for
        settle("second page") { list.adapter!!.itemCount == 15 }
    }

    @Test
    fun detailShowsTheImageAndSpeaksTheText() {
        val png = ByteArrayOutputStream().also { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val file = MultipartBody.Part.createFormData("file", "shot.png", png.toRequestBody("image/png".toMediaType()))
        seed("Có chốt kiểm tra", image = api.uploadImageReport(file, device).blockingFirst().data!!)
        val list = openList()
        settle("row") { list.childCount == 1 }
        val speaker = ShadowTextToSpeech.getLastTextToSpeechInstance()
        list.getChildAt(0).performClick()
        val photo = ShadowDialog.getLatestDialog().findViewById<ImageView>(R.id.panelIconOne)
        settle("image") { photo.drawable is BitmapDrawable }
        assertEquals(40, (photo.drawable as BitmapDrawable).bitmap.width)
        assertEquals("Có chốt kiểm tra", shadowOf(speaker).lastSpokenText)
    }

    @Test
    fun deleteRemovesTheReportFromTheServerAndTheList() {
        seed("Báo cáo 1", "Báo cáo 2")
        val list = openList()
        settle("rows") { list.childCount == 2 }
        // Swipe the first row (the newest) to the left.
        val row = list.getChildAt(0)
        val y = row.top + row.height / 2f
        val t = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, list.width - 10f, y, 0))
        for (i in 1..10) list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, list.width - 10f - i * list.width / 10f, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 0f, y, 0))
        settle("confirm") { ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle("deleted") { texts(list) == listOf("Báo cáo 1") }
        assertEquals(listOf("Báo cáo 1"), serverReports().map { it.description })
    }

    @Test
    fun detailOfAReportWhoseImageIsGoneKeepsTheAppAlive() {
        val uncaught = mutableListOf<Throwable>()
        val old = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(uncaught) { uncaught += e } }
        try {
            seed("Có chốt kiểm tra", image = "404")
            val list = openList()
            settle("row") { list.childCount == 1 }
            list.getChildAt(0).performClick()
            Thread.sleep(1500); shadowOf(Looper.getMainLooper()).idle()
            assertEquals(emptyList<Throwable>(), synchronized(uncaught) { uncaught.toList() })
        } finally { Thread.setDefaultUncaughtExceptionHandler(old) }
    }
}
