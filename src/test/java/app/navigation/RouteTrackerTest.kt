package app.navigation

import android.location.Location
import androidx.lifecycle.MutableLiveData
import io.ixrefen.app.utils.data.RouteUpdate
import io.ixrefen.app.utils.location.MyLocationService
import io.ixrefen.goongsdk.geometry.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RouteTrackerTest {
    /** A fix at [lat], [lng] heading east at 10 m/s. */
    private fun fix(lat: Double, lng: Double) = Location("gps").apply {
        latitude = lat; longitude = lng; bearing = 90f; speed = 10f; accuracy = 5f; time = System.currentTimeMillis()
    }

    @Test
    fun snapsFixesOnTheRouteAndAsksForARerouteOffIt() {
        MyLocationService.instance.preInfoLocation = null
        // 40 points 20 m apart, eastward along latitude 21.0198.
        val route = (0 until 40).map { LatLng(21.0198, 105.8400 + it * 0.000192) }
        val tracker = RouteTracker().setPoints(route, true)
        val onRoute = fix(21.01983, 105.8400 + 5.5 * 0.000192)
        val info = onRoute.toInfoLocation(null, 8, 1000)

        assertFalse(tracker.updateRoute(onRoute, MutableLiveData<RouteUpdate?>(), info))
        assertEquals(21.0198, info.latitudeFix!!, 1e-6)
        assertEquals(90f, info.bearingFix!!, 1f)

        val offRoute = fix(21.0225, 105.8415)
        assertTrue(tracker.updateRoute(offRoute, MutableLiveData<RouteUpdate?>(), offRoute.toInfoLocation(onRoute, 8, 1000)))
    }
}
