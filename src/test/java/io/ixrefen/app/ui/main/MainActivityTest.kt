package io.ixrefen.app.ui.main

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import injection.StorageComponent
import io.ixrefen.app.App
import io.ixrefen.app.model.database.Place
import io.ixrefen.app.ui.ScreenTestSupport.postLocation
import io.ixrefen.app.ui.ScreenTestSupport.rows
import io.ixrefen.app.ui.ScreenTestSupport.shown
import io.ixrefen.app.ui.ScreenTestSupport.startServer
import io.ixrefen.app.ui.ScreenTestSupport.waitFor
import io.ixrefen.goongsdk.camera.CameraPosition
import io.ixrefen.goongsdk.camera.CameraUpdateFactory
import io.ixrefen.goongsdk.geometry.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import server.BackendServer

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MainActivityTest {
    private lateinit var server: BackendServer
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()

    @Before
    fun setUp() {
        server = startServer()
        App.getInstance().prefs().isOnline = true
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("map") { MainActivity.getMapboxMap(activity) != null }
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun <T : android.view.View> view(id: Int): T = activity.findViewById(id)

    private fun search(text: String) {
        view<EditText>(R.id.editText2).apply { requestFocus(); setText(text) }
    }

    /** Types a query and picks the first result; returns the card's caption. */
    private fun pick(query: String): String {
        search(query)
        val list = view<RecyclerView>(R.id.ur1)
        waitFor("results for $query") { rows(list).isNotEmpty() }
        rows(list)[0].performClick()
        waitFor("place card") { shown(view(R.id.cardView1)) }
        return view<TextView>(R.id.v7).text.toString()
    }

    /** The favourites as a fresh store reads them from disk, as after a restart. */
    private fun savedAddresses() = StorageComponent().let { it.provideOtherBox(it.provideBoxStore(App.getInstance())) }
        .all.map { (it as Place).address }

    @Test
    fun mapShows() {
        assertTrue(shown(view(R.id.mapView)))
        assertEquals("online", view<TextView>(R.id.textView1).text.toString())
    }

    @Test
    fun searchListsMatchesFromTheServer() {
        search("Chợ")
        val list = view<RecyclerView>(R.id.ur1)
        waitFor("results") { rows(list).size >= 2 }
        rows(list).forEach { assertTrue(it.findViewById<TextView>(R.id.placeName).text.contains("Chợ")) }
    }

    @Test
    fun pickShowsItsCard() {
        assertEquals("Hồ Hoàn Kiếm", pick("Hoàn Kiếm"))
        assertTrue(MainActivity.getMapboxMap(activity)!!.markers.isNotEmpty())
    }

    @Test
    fun longPressNamesTheNearestPlace() {
        val map = MainActivity.getMapboxMap(activity)!!
        map.moveCamera(CameraUpdateFactory.newCameraPosition(
            CameraPosition.Builder().target(LatLng(21.0246, 105.8414)).zoom(16.0).build()))
        val mapView = view<android.view.View>(R.id.mapView)
        val now = SystemClock.uptimeMillis()
        mapView.dispatchTouchEvent(MotionEvent.obtain(now - 2000, now, MotionEvent.ACTION_UP,
            mapView.width / 2f, mapView.height / 2f, 0))
        waitFor("place card") { shown(view(R.id.cardView1)) }
        assertEquals("Ga Hà Nội", view<TextView>(R.id.v7).text.toString())
    }

    @Test
    fun favouriteSurvivesRestartAndCanBeRemoved() {
        pick("Hoàn Kiếm")
        view<android.view.View>(R.id.btn2).performClick()
        waitFor("pin card") { shown(view(R.id.cardView2)) }
        view<android.view.View>(R.id.btn4).performClick()
        waitFor("saved") { savedAddresses().any { it.startsWith("Hồ Hoàn Kiếm") } }

        controller.pause().stop().destroy()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("map") { MainActivity.getMapboxMap(activity) != null }
        search("")
        view<EditText>(R.id.editText2).clearFocus()
        view<EditText>(R.id.editText2).requestFocus()
        val list = view<RecyclerView>(R.id.ur1)
        waitFor("favourites") { rows(list).isNotEmpty() }
        val row = rows(list)[0]
        assertTrue(row.findViewById<TextView>(R.id.placeName).text.startsWith("Hồ Hoàn Kiếm"))
        row.findViewById<android.view.View>(R.id.placeMenu).performClick()
        waitFor("removed") { savedAddresses().none { it.startsWith("Hồ Hoàn Kiếm") } }
        waitFor("list emptied") { rows(list).isEmpty() }
    }

    @Test
    fun directionsShowARouteWithItsSteps() {
        postLocation(21.0245, 105.8413)
        pick("Hoàn Kiếm")
        view<android.view.View>(R.id.btn1).performClick()
        waitFor("routes") { shown(view(R.id.linearLayout1)) }
        assertTrue(view<RecyclerView>(R.id.ur2).adapter!!.itemCount >= 1)
        assertTrue(view<RecyclerView>(R.id.ur3).adapter!!.itemCount >= 2)
        assertTrue(MainActivity.getMapboxMap(activity)!!.polylines.isNotEmpty())
    }

    @Test
    fun shortQueryShowsTheFavourites() {
        pick("Hoàn Kiếm")
        view<android.view.View>(R.id.btn2).performClick()
        view<android.view.View>(R.id.btn4).performClick()
        waitFor("saved") { savedAddresses().isNotEmpty() }
        // The favourites list reloads from the store (as a newly opened search panel does).
        activity.viewModel.loadFavorites()
        search("Hồ")
        val list = view<RecyclerView>(R.id.ur1)
        waitFor("favourites") { rows(list).isNotEmpty() }
        assertTrue(shown(rows(list)[0].findViewById(R.id.placeMenu)))
    }
}
