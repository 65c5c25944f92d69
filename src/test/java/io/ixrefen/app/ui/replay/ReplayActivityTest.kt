/*
 * Checks ReplayActivity's linked lists and map: users in thirdList, trips in firstList and samples
 * in secondList. The trips are written by FirebaseStore or recorded during a navigation run.
 * Tapping a user row fills the trip list, and tapping a trip row fills the sample list and draws
 * the trip. Each test points firestore.dir at its own temporary folder. The helpers lay lists out,
 * tap rows and read the GeoJSON sources from the map's style.
 */
package io.ixrefen.app.ui.replay

import android.os.Build
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import com.google.firebase.firestore.FirebaseFirestore
import com.mapbox.geojson.LineString
import io.ixrefen.app.replay.FirebaseStore
import io.ixrefen.app.ui.main.MainActivity
import io.ixrefen.app.ui.navigation.NavigationTestBase
import io.ixrefen.app.utils.location.InfoLocation
import io.ixrefen.app.view.OMTMapView
import io.ixrefen.goongsdk.geometry.LatLng
import io.ixrefen.goongsdk.maps.IxrefenStyle
import io.ixrefen.goongsdk.style.sources.GeoJsonSource
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The trip store's trips in ReplayActivity; NavigationTestBase drives a trip through NavigationActivity. */
@RunWith(RobolectricTestRunner::class)
class ReplayActivityTest : NavigationTestBase() {
    /**
     * TemporaryFolder creates a fresh folder for each test and deletes it afterwards.
     */
    @get:Rule val folder = TemporaryFolder()

    @Before fun setUp() { System.setProperty("firestore.dir", folder.root.path) }

    @After fun tearDown() { System.clearProperty("firestore.dir") }

    /**
     * Builds one sample in which only position and time vary. The time is also what a sample row
     * shows, e.g. the second sample, time 2000, shows "2000".
     */
    private fun fix(lat: Double, lng: Double, time: Long) = InfoLocation(
        satellite = 9, accuracy = 4f, bearing = 45f, hasBearing = true, bearingPreLocation = null,
        distancePreLocation = null, duration = 1000, time = time, speed = 10f, provider = "gps",
        accuracyHorizontal = null, bearingAccuracy = null, speedAccuracy = null, verticalAccuracy = null,
        longitude = lng, latitude = lat, altitude = 10.0
    )

    /**
     * Builds ReplayActivity through its full setup, then idles the main looper so the work it
     * posted has run.
     */
    private fun open(): ReplayActivity =
        Robolectric.buildActivity(ReplayActivity::class.java).setup().get().also { idle() }

    /**
     * Laying the list out at 1080 px width makes it create its row children, so getChildAt returns
     * rows.
     */
    private fun ReplayActivity.list(id: Int): RecyclerView = findViewById<RecyclerView>(id).laidOut()

    private fun ReplayActivity.tap(id: Int, row: Int) {
        list(id).getChildAt(row).performClick()
        idle()
    }

    /**
     * The style arrives through two callbacks. idle runs them so style is set before returning,
     * and the !! fails the test if it was not.
     */
    private fun ReplayActivity.style(): IxrefenStyle {
        var style: IxrefenStyle? = null
        findViewById<OMTMapView>(R.id.listMapView).getMapAsync { map -> map.getStyle { style = it } }
        idle()
        return style!!
    }

    /**
     * Probes line-source-0 to line-source-200, keeps those that are GeoJSON sources and returns
     * every line feature they hold.
     */
    private fun ReplayActivity.lines() = style().let { style -> (0..200).mapNotNull { style.getSource("line-source-$it") as? GeoJsonSource } }
        .flatMap { it.features() }.map { it.geometry() as LineString }

    @Test fun tripPushedThroughStoreIsListedAndDrawn() {
        val store = FirebaseStore()
        store.initRoutingWithDelay(listOf(LatLng(21.028, 105.834), LatLng(21.035, 105.850)))
        store.pushData(fix(21.028, 105.834, 1_000))
        store.pushData(fix(21.030, 105.839, 2_000))
        store.pushData(fix(21.033, 105.845, 3_000))
        store.finish()

        val activity = open()
        // One user row is expected, for the device that pushed the trip.
        assertEquals(1, activity.list(R.id.thirdList).adapter!!.itemCount)
        val user = activity.list(R.id.thirdList).getChildAt(0).findViewById<TextView>(R.id.second_text)
        // The user row shows Build.MANUFACTURER, Build.MODEL and "1.1.3", separated by spaces.
        assertEquals("${Build.MANUFACTURER} ${Build.MODEL} 1.1.3", user.text.toString())
        activity.tap(R.id.thirdList, 0)
        assertEquals(1, activity.list(R.id.firstList).adapter!!.itemCount)
        activity.tap(R.id.firstList, 0)

        val samples = activity.list(R.id.secondList)
        assertEquals(3, samples.adapter!!.itemCount)
        // Row 1 is the second sample, whose time is 2000.
        assertEquals("2000", (samples.getChildAt(1).findViewById<TextView>(R.id.second_text)).text.toString())
        val style = activity.style()
        // The latitudes of the three pushed fixes, in order, must make up one drawn line.
        assertTrue("raw track drawn", activity.lines().any { l -> l.coordinates().map { it.latitude() } == listOf(21.028, 21.030, 21.033) })
        val markers = (0..200).mapNotNull { style.getSource("symbol-source-$it") as? GeoJsonSource }.flatMap { it.features() }
        // Exactly two features must exist across all symbol-source-0 to symbol-source-200 sources.
        assertEquals(2, markers.size)
    }

    @Test fun tripDrivenInNavigationIsListedFromTheMapScreensReplayButton() {
        startOnRoute("Tràng Thi")
        val lats = listOf(21.0198, 21.0203, 21.0210, 21.0220)
        for (lat in lats) drive(lat, 105.8414, 0f)
        // Stops navigation before the map screen opens. The four fixes must then appear as one
        // trip's samples.
        activity.binding.includedSummary.stopButton.performClick()

        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<View>(R.id.v3).performClick()
        // ReplayActivity is built from the intent MainActivity started, rather than a fresh one.
        val replay = Robolectric.buildActivity(ReplayActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup()
        idle()
        replay.get().tap(R.id.thirdList, 0)
        replay.get().tap(R.id.firstList, 0)
        // One sample per driven fix: four.
        assertEquals(lats.size, replay.get().list(R.id.secondList).adapter!!.itemCount)
        assertTrue("raw track drawn", replay.get().lines().any { l -> l.coordinates().map { it.latitude() } == lats })
        replay.pause().stop().destroy()
        main.pause().stop().destroy()
    }

    @Test @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun manyTripsLeaveEachListRoomForItsRows() {
        // Sixteen trips of ten samples each, with latitudes 0.001 apart and times 1000 ms apart,
        // from 1000 to 10000.
        repeat(16) {
            val store = FirebaseStore()
            store.initRoutingWithDelay(listOf(LatLng(21.028, 105.834), LatLng(21.035, 105.850)))
            repeat(10) { store.pushData(fix(21.028 + it * 0.001, 105.834, 1_000L * (it + 1))) }
            store.finish()
        }
        val activity = open()
        // The lists as the window lays them out at this size, after a frame.
        fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        fun shown(id: Int) = activity.findViewById<RecyclerView>(id).also { frame() }
        shown(R.id.thirdList).getChildAt(0).performClick()
        shown(R.id.firstList).getChildAt(0).performClick()

        for (id in listOf(R.id.firstList, R.id.secondList, R.id.thirdList)) {
            val list = shown(id)
            // Each list must show at least two rows, or all of its rows when it has fewer than
            // two.
            assertTrue("rows of list $id show", list.childCount >= minOf(2, list.adapter!!.itemCount))
        }
        shown(R.id.secondList).getChildAt(1).performClick()
        frame()
        val info = activity.findViewById<TextView>(R.id.listTitleText)
        // The picked sample's info must have text and a height above zero, so the lists have not
        // squeezed it out.
        assertTrue("the picked sample's info shows", info.text.isNotEmpty() && info.height > 0)
    }

    @Test fun userWithNoTripsShowsEmptyList() {
        // Writes a user document directly, with no trips under it.
        FirebaseFirestore.getInstance().collection("users").document("device-1")
            .set(mapOf("user_name" to "Tester", "version_apk" to "1.1.3"))
        val activity = open()
        val users = activity.list(R.id.thirdList)
        assertEquals(1, users.adapter!!.itemCount)
        assertEquals("Tester 1.1.3", users.getChildAt(0).findViewById<TextView>(R.id.second_text).text.toString())
        activity.tap(R.id.thirdList, 0)
        // Tapping that user must give an empty trip list.
        assertEquals(0, activity.list(R.id.firstList).adapter!!.itemCount)
    }
}
