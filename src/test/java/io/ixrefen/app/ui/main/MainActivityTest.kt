/*
 * Exercises MainActivity's map screen against a local BackendServer, with location granted and the
 * map ready before each test and the activity and server torn down after. Small helpers find
 * views, lay out a list at 1080 px wide so its rows exist, type into the search box, and pick the
 * first match to read the place card's title. The directionsTo helper adds a GPS fix at the
 * railway station before it picks a place and asks for routes. The tests cover search and marker,
 * long press, favourites, online and offline routing, the offline toggle, the spoken query and the
 * buttons to other screens.
 */
package io.ixrefen.app.ui.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import io.ixrefen.app.App
import io.ixrefen.app.StandIn
import io.ixrefen.app.api.DownloadService
import io.ixrefen.app.model.database.Phrase
import io.ixrefen.app.model.routerApp.RouteApp
import io.ixrefen.app.ui.navigation.NavigationActivity
import io.ixrefen.app.ui.replay.ReplayActivity
import io.ixrefen.goongsdk.geometry.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.BackendServer
import java.util.Locale

/** The map screen, started directly, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * These are getters, so each use reads the current activity and map from the controller.
     */
    private val activity get() = controller.get()
    /**
     * getMapboxMap is null until the map has loaded; setUp waits for it, so the !! holds inside
     * the tests.
     */
    private val map get() = MainActivity.getMapboxMap(activity)!!

    @Before
    fun setUp() {
        server = StandIn.start()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Every test needs the map, so setUp blocks here for up to the 30 s that waitFor allows.
        StandIn.waitFor("the map") { MainActivity.getMapboxMap(activity) != null }
    }

    @After
    fun tearDown() {
        // Pause and stop run before destroy, taking the activity through its lifecycle; then the
        // server and its URL property are cleared for the next test.
        controller.pause().stop().destroy()
        server.stop()
        System.clearProperty("app.baseUrl")
    }

    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    private fun shown(id: Int) = view<View>(id).isShown

    /** The rows of list [id], laid out at phone width. */
    private fun rows(id: Int): List<View> = view<RecyclerView>(id).run {
        // Width is exact and height AT_MOST 1920, so the list takes only what its rows need, and
        // layout uses that measured height.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        (0 until childCount).map { getChildAt(it) }
    }

    /**
     * Focus comes first, as it would when a user types.
     */
    private fun type(text: String) = view<EditText>(R.id.editText2).run { requestFocus(); setText(text) }

    /** Types [query], picks the first match and returns the title of the place card. */
    private fun pick(query: String): String {
        type(query)
        // rows() lays the list out again on each check, so rows bound after new results arrive are
        // counted.
        StandIn.waitFor("matches for $query") { rows(R.id.ur1).isNotEmpty() }
        rows(R.id.ur1)[0].performClick()
        StandIn.waitFor("the place card") { shown(R.id.cardView1) }
        return view<TextView>(R.id.v7).text.toString()
    }

    @Test
    fun typeAheadListsTheServersMatchesAndAPickShowsMarkerAndCard() {
        assertEquals("Hồ Hoàn Kiếm", pick("Hoàn Kiếm"))
        // Exactly one marker must be on the map, placed at the picked place's coordinates.
        assertEquals(LatLng(21.0287, 105.8524), map.markers.single().position)
    }

    @Test
    fun longPressNamesTheNearestPlace() {
        // The geographic point is turned into screen pixels through the map's projection, so the
        // touch lands on that spot.
        val at = map.projection.toScreenLocation(LatLng(21.0246, 105.8414))
        val now = SystemClock.uptimeMillis()
        // A lone ACTION_UP whose down time is one second before its event time stands for the long
        // press here.
        view<View>(R.id.mapView).dispatchTouchEvent(MotionEvent.obtain(now - 1000, now, MotionEvent.ACTION_UP, at.x, at.y, 0))
        StandIn.waitFor("the place card") { shown(R.id.cardView1) }
        assertEquals("Ga Hà Nội", view<TextView>(R.id.v7).text.toString())
        // trim drops any whitespace around the shown address.
        assertEquals("120 Lê Duẩn, Đống Đa, Hà Nội", view<TextView>(R.id.v8).text.toString().trim())
    }

    @Test
    fun favouriteIsSavedOnceListedOnAShortQueryAndRemoved() {
        // The same place is saved in both rounds, to show that a second save leaves one favourite.
        for (time in 1..2) {
            pick("Nhà hát")
            view<View>(R.id.btn2).performClick()
            // The pin card names the point under it; its answer, if it came after saving, would show that
            // point's card over the search panel.
            StandIn.waitFor("the pin card's lookup") { shown(R.id.cardView2) && activity.viewModel.selectedPlace.value != null }
            view<View>(R.id.btn4).performClick()
            // Cleared so that the next round's wait needs a new lookup rather than this round's
            // value.
            activity.viewModel.selectedPlace.value = null
        }
        // A two-letter query lists the favourites; the wait ends when the first row shows its menu
        // button.
        type("Nh")
        StandIn.waitFor("the favourites") { rows(R.id.ur1).firstOrNull()?.findViewById<View>(R.id.placeMenu)?.isShown == true }
        assertEquals(1, rows(R.id.ur1).size)
        val row = rows(R.id.ur1)[0]
        assertEquals("Nhà hát Lớn Hà Nội", row.findViewById<TextView>(R.id.placeName).text.toString())
        row.findViewById<View>(R.id.placeMenu).performClick()
        StandIn.waitFor("the favourite removed") { rows(R.id.ur1).isEmpty() }
        // The repository must be empty as well, not just the list.
        assertTrue(activity.placeRepository.loadAll().blockingGet().isEmpty())
    }

    /** Puts the user at the railway station, picks [query] and asks for directions to it; returns the route cards. */
    private fun directionsTo(query: String): List<View> {
        Thread.sleep(600) // the location service posts no event for a fix within 500 ms of its start
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 21.0245; longitude = 105.8413; accuracy = 5f; time = System.currentTimeMillis() }
        // simulateLocation hands the fix to listeners registered with the shadow LocationManager.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        pick(query)
        view<View>(R.id.btn1).performClick()
        StandIn.waitFor("the routes") { shown(R.id.linearLayout1) }
        // Returns the route cards; an empty list means the server found no route.
        return rows(R.id.ur2)
    }

    @Test
    fun directionsDrawTheServersRoutesWithTheirSteps() {
        assertTrue(directionsTo("Hoàn Kiếm").isNotEmpty())
        // The route cards scroll sideways, one a screen: each is bound as the list would bind it.
        val list = view<RecyclerView>(R.id.ur2)
        // The cards are a screen wide, so not every card is a laid-out child; each position is
        // bound into a fresh holder to read its title.
        val adapter = list.adapter as RouteAdapter
        val titles = (0 until adapter.itemCount).map { i ->
            adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, i) }.itemView.findViewById<TextView>(R.id.name_text_view).text.toString()
        }
        assertTrue(titles.size >= 2 && titles.toSet().size == titles.size)
        // ur3 holds the chosen route's steps, and the map must carry drawn route lines.
        assertTrue(rows(R.id.ur3).size >= 2)
        assertTrue(map.polylines.isNotEmpty())
    }

    @Test
    fun noRouteToAPlaceFarFromEveryRoad() {
        // The Sa Pa match yields no route, so no card is listed.
        assertTrue(directionsTo("Sa Pa").isEmpty())
    }

    @Test
    fun pickingAnOfflineMatchDoesNotCrash() {
        // The phrase put in the local table is what the offline search can match.
        App.getInstance().phraseDao().put(Phrase(0, "Ho Hoan Kiem"))
        // textView1 toggles offline search, as the last test shows when its label turns to
        // offline.
        view<View>(R.id.textView1).performClick()
        type("Hoan Kiem")
        StandIn.waitFor("the offline match") { rows(R.id.ur1).isNotEmpty() }
        rows(R.id.ur1)[0].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The offline pick must show no place card, and reaching this line shows that it did not
        // throw.
        assertFalse(shown(R.id.cardView1))
    }

    /**
     * Uses four decimals with Locale.ROOT, so the separator is a point whatever the default
     * locale; for example, 21.02453 becomes 21.0245.
     */
    private fun nodes(route: RouteApp) = route.points.map { "%.4f,%.4f".format(Locale.ROOT, it.latitude(), it.longitude()) }

    @Test
    fun offlineAfterTheDownloadDirectionsFollowTheOnlineStreets() {
        directionsTo("Hoàn Kiếm")
        // The first online route is kept now, because routes is replaced by the offline answer.
        val online = activity.viewModel.routes.value!!.first()
        // The routing data must be on disk before offline directions are asked for.
        DownloadService.downloadRouting(app).blockingLast()
        // Switching to offline and pressing directions again asks for the same place through the
        // offline router.
        view<View>(R.id.textView1).performClick()
        view<View>(R.id.btn1).performClick()
        StandIn.waitFor("the offline route") { activity.viewModel.routes.value!!.first().geometry.isEmpty() } // GraphHopper's keep no polyline
        val offline = activity.viewModel.routes.value!!.first()
        // The same road nodes in turn; GraphHopper ends on the road's point nearest the place, past the last node.
        assertEquals(nodes(online), nodes(offline).take(nodes(online).size))
        // Every named offline step must share its name with some online step; unnamed steps pass.
        assertTrue(offline.legs[0].steps.all { step -> step.name.isEmpty() || online.legs[0].steps.any { it.name == step.name } })
        assertEquals(50, offline.legs[0].maxSpeeds[0]) // Hai Bà Trưng's limit
        // The route crosses a change of speed; its time is what its points' own times add up to.
        assertTrue(offline.legs[0].avgSpeeds.values.toSet().size > 1)
        // The 0.01 delta allows for floating-point rounding in the sum.
        assertEquals(offline.legs[0].avgTime.values.sum(), offline.duration, 0.01)
        assertTrue(rows(R.id.ur3).size >= 2 && map.polylines.isNotEmpty())
        val card = rows(R.id.ur2)[0]
        // The first card's footer must end in km and its subtitle must not be empty.
        assertTrue(card.findViewById<TextView>(R.id.textview_footer).text.endsWith(" km") && card.findViewById<TextView>(R.id.textview_subtitle).text.isNotEmpty())
    }

    @Test
    fun buttonsOpenNavigationAndReplay() {
        view<View>(R.id.btn3).performClick()
        // nextStartedActivity removes the intent it returns, so the next check sees only the one
        // from v3.
        assertEquals(NavigationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        view<View>(R.id.v3).performClick()
        assertEquals(ReplayActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun spokenQuerySearchesAndTheTitleTogglesOffline() {
        view<View>(R.id.v4).performClick()
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(11111, asked.requestCode)
        // This key is the string value of RecognizerIntent.EXTRA_RESULTS, under which the spoken
        // texts are returned.
        val spoken = Intent().putStringArrayListExtra("android.speech.extra.RESULTS", arrayListOf("Hoàn Kiếm"))
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, spoken)
        StandIn.waitFor("matches for the spoken query") { rows(R.id.ur1).isNotEmpty() }
        // The spoken query lands in the box lower-cased.
        assertEquals("hoàn kiếm", view<EditText>(R.id.editText2).text.toString())
        view<View>(R.id.textView1).performClick()
        assertEquals("offline", view<TextView>(R.id.textView1).text.toString())
        // The toggle changes the stored online flag as well as the label.
        assertFalse(activity.sharedPrefManager.isOnline)
    }
}
