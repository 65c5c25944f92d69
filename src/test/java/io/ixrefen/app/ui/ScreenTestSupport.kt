package io.ixrefen.app.ui

import android.location.Location
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.navigation.toInfoLocation
import io.ixrefen.app.utils.location.LocationUpdatedEvent
import org.greenrobot.eventbus.EventBus
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import java.time.Duration

/** Shared by the screen tests: the stand-in backend on loopback and waiting on the main looper. */
object ScreenTestSupport {
    fun startServer(): BackendServer =
        BackendServer.start(0).also { System.setProperty("app.baseUrl", it.baseUrl()) }

    /** Runs the main looper (and its clock) until cond holds; background work runs meanwhile. */
    fun waitFor(what: String, timeoutMs: Long = 15000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    fun postLocation(lat: Double, lng: Double) {
        val location = Location("gps").apply {
            latitude = lat
            longitude = lng
            accuracy = 5f
            time = System.currentTimeMillis()
        }
        EventBus.getDefault().post(LocationUpdatedEvent(location, location.toInfoLocation(null, 8, 1000), true))
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun rows(list: RecyclerView): List<View> =
        (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }

    fun shown(view: View) = view.visibility == View.VISIBLE
}
