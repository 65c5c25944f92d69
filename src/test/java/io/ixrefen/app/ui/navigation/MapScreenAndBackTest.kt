package io.ixrefen.app.ui.navigation

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.R
import io.ixrefen.app.StandIn
import io.ixrefen.app.ui.main.MainActivity
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The map screen opened from navigation ("Bản đồ") and left again, in the order a device keeps. */
@RunWith(RobolectricTestRunner::class)
class MapScreenAndBackTest : NavigationTestBase() {
    /** Taps "Bản đồ": this screen pauses, the map screen (above it in the task, so not its root) starts, then this one stops. */
    private fun openMapScreen(nav: ActivityController<NavigationActivity>): ActivityController<MainActivity> {
        activity.binding.routeCard.performClick()
        nav.pause()
        val map = Robolectric.buildActivity(MainActivity::class.java, shadowOf(activity).nextStartedActivity)
        shadowOf(map.get()).setIsTaskRoot(false)
        map.setup()
        StandIn.waitFor("the map") { MainActivity.getMapboxMap(map.get()) != null }
        nav.stop()
        return map
    }

    /** The map screen goes (Back, or cleared by [intent]): it pauses, this screen comes back, then the map screen stops and is destroyed. */
    private fun leave(map: ActivityController<MainActivity>, nav: ActivityController<NavigationActivity>, intent: Intent? = null) {
        map.pause()
        nav.restart().start()
        intent?.let { nav.newIntent(it) }
        nav.resume()
        map.stop().destroy()
        idle()
    }

    @Test
    fun backFromTheMapScreenLaterFixesStillGuide() {
        val nav = startOnRoute("Tràng Thi")
        drive(21.0198, 105.8414, 0f)
        leave(openMapScreen(nav), nav)
        drive(21.0220, 105.8414, 0f)
        assertEquals("700 m", activity.binding.includedHeader.stepDistanceText.text.toString())
    }

    @Test
    fun startOnTheMapScreenGuidesInTheOneNavigationScreen() {
        val nav = open()
        drive(21.0245, 105.8413, 0f)
        val map = openMapScreen(nav)
        drive(21.0245, 105.8413, 0f) // the map screen's own position, where its routes start
        val screen = map.get()
        screen.findViewById<EditText>(R.id.editText2).run { requestFocus(); setText("Hoàn Kiếm") }
        clock.advanceTimeBy(1, TimeUnit.SECONDS) // the search waits for typing to rest
        val matches = screen.findViewById<RecyclerView>(R.id.ur1)
        StandIn.waitFor("the matches") { matches.laidOut().childCount > 0 }
        matches.getChildAt(0).performClick()
        StandIn.waitFor("the place card") { screen.findViewById<View>(R.id.cardView1).isShown }
        screen.findViewById<View>(R.id.btn1).performClick()
        StandIn.waitFor("the routes") { screen.findViewById<View>(R.id.btn6).isShown }
        screen.findViewById<View>(R.id.btn6).performClick()
        // Android brings the navigation screen below back with this intent and finishes the map screen above it.
        val start = shadowOf(screen).nextStartedActivity
        val clearTopSingleTop = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        assertEquals(clearTopSingleTop, start.flags and clearTopSingleTop)
        leave(map, nav, start)
        assertTrue(NavigationActivity.isNavigating())
        assertEquals(21.0287, activity.navigationViewModel.destination.latitude, 1e-3)
    }
}
