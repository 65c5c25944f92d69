package io.ixrefen.app.ui.navigation

import app.R
import io.ixrefen.app.StandIn
import io.ixrefen.app.service.AudioServices
import io.ixrefen.app.utils.data.RouteOnMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RerouteTest : NavigationTestBase() {
    @Test
    fun leavingTheRouteBringsANewRouteFromTheServer() {
        startOnRoute("Tràng Thi")
        drive(21.0198, 105.8414, 0f)
        val drawn = mutableListOf<RouteOnMap>()
        activity.navigationViewModel.routeOnMapLive.observeForever { drawn += it }
        // East on Trần Hưng Đạo instead of north: off the route.
        for (lng in listOf(105.8425, 105.8440, 105.8455, 105.8465)) drive(21.0197, lng, 90f)
        var newRoute: RouteOnMap? = null
        for (i in 0 until 50) {
            idle()
            // The first line is the route set at the start; the next one is the new route.
            newRoute = drawn.drop(1).lastOrNull { it.lineString != drawn.first().lineString }
            if (newRoute != null) break
            Thread.sleep(100)
        }
        assertNotNull("no new route drawn: $drawn", newRoute)
        // Along Trần Hưng Đạo to E3, then north to the same destination.
        assertEquals(105.8467, newRoute!!.lineString.coordinates()[1].longitude(), 1e-4)
        assertEquals(21.0284, newRoute.lineString.coordinates().last().latitude(), 1e-4)
        val sound = generateSequence { shadowOf(app).nextStartedService }
            .firstOrNull { it.component?.className == AudioServices::class.java.name }
        assertEquals(R.raw.congratulations, sound?.getIntExtra("sound", 0))
    }

    @Test
    fun aRerouteThatFailsPlaysItsSound() {
        startOnRoute("Tràng Thi")
        drive(21.0198, 105.8414, 0f)
        server.stop() // the server is out of reach when the new route is asked for
        for (lng in listOf(105.8405, 105.8390, 105.8375, 105.8360)) drive(21.01985, lng, 270f)
        val sounds = mutableListOf<Int>()
        StandIn.waitFor("the failure sound") {
            generateSequence { shadowOf(app).nextStartedService }.forEach { sounds += it.getIntExtra("sound", 0) }
            R.raw.failed_fetch_route_reroute in sounds
        }
    }
}
