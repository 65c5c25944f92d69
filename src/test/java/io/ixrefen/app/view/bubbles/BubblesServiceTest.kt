/*
 * Drives BubblesService under Robolectric with overlay permission granted through ShadowSettings,
 * and finds the bubble among the views attached to the shadow WindowManager. One test sends
 * speed-limit and speed intents through startCommand and checks the shown speed and its colour.
 * Another uses NavigationTestBase's route and drive helpers and collects the intents the app sends
 * to the service after the navigation screen is paused and stopped. The last dispatches synthetic
 * touches to tell a drag from a tap. NavigationActivity's static navigating flag is set by
 * reflection and reset after each test, because a static value outlives a single test.
 */
package io.ixrefen.app.view.bubbles

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import io.ixrefen.app.StandIn
import io.ixrefen.app.App
import io.ixrefen.app.ui.PopupSearchActivity
import io.ixrefen.app.ui.navigation.NavigationActivity
import io.ixrefen.app.ui.navigation.NavigationTestBase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import res.R

@RunWith(RobolectricTestRunner::class)
class BubblesServiceTest : NavigationTestBase() {
    /**
     * Reflection reaches the field even though it is private; null is passed as the receiver
     * because the field is static.
     */
    private fun navigating(on: Boolean) =
        NavigationActivity::class.java.getDeclaredField("navigating").apply { isAccessible = true }.set(null, on)

    /**
     * Runs after every test, even a failing one, so later tests never start in navigation mode.
     */
    @After fun stop() = navigating(false)

    @Test fun bubbleShowsSpeedSentAndWarnsAboveLimit() {
        ShadowSettings.setCanDrawOverlays(true)
        navigating(true)
        val controller = Robolectric.buildService(BubblesService::class.java).create()
        val service = controller.get()
        service.onBind(Intent())
        // Each call delivers one intent carrying a single int extra as a new start command.
        fun send(action: String, key: String, value: Int) =
            controller.withIntent(Intent(action).putExtra(key, value)).startCommand(0, 1)

        // The limit goes first, so each later speed is compared with 50: 45 is drawn black and 70
        // is drawn white.
        send(BubblesService.ACTION_SPEED_LIMIT, BubblesService.EXTRA_SPEED_LIMIT, 50)
        send(BubblesService.ACTION_SPEED, BubblesService.EXTRA_SPEED, 45)
        // The first start command must already have put the service in the foreground with a
        // notification.
        assertNotNull(shadowOf(service).lastForegroundNotification)
        val windows = Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        // single() also fails if the service attached more than one bubble window.
        val bubble = windows.views.filterIsInstance<BubbleLayout>().single()
        val speed = bubble.findViewById<TextView>(R.id.bubble_speed)!!
        assertEquals("45", speed.text.toString())
        assertEquals(Color.BLACK, speed.currentTextColor)

        send(BubblesService.ACTION_SPEED, BubblesService.EXTRA_SPEED, 70)
        assertEquals("70", speed.text.toString())
        assertEquals(Color.WHITE, speed.currentTextColor)
        // Polls until the sign image has a drawable, instead of asserting at once.
        StandIn.waitFor("the speed-limit sign") { bubble.findViewById<ImageView>(R.id.bubble_sign).drawable != null }
    }

    @Test fun navigatingWithTheBubbleOnStartsItWhenTheAppGoesToTheBackground() {
        App.instance.prefs().setBubble(true)
        val screen = startOnRoute("Tràng Thi")
        drive(21.0198, 105.8414, 0f)
        screen.pause().stop()
        // nextStartedService removes each intent from Robolectric's queue, so every call returns
        // only what was started since the previous call. Only BubblesService speed intents are
        // kept.
        fun speeds() = generateSequence { shadowOf(app).nextStartedService }
            .filter { it.component?.className == BubblesService::class.java.name && it.action == BubblesService.ACTION_SPEED }
            .map { it.getIntExtra(BubblesService.EXTRA_SPEED, 0) }.toList()
        assertEquals(listOf(36), speeds())
        drive(21.0203, 105.8414, 0f, 15f) // fixes in the background still reach the bubble
        assertEquals(listOf(54), speeds())
        screen.destroy()
    }

    @Test fun tapOnTheBubbleOpensTheVoicePopupAndADragMovesIt() {
        ShadowSettings.setCanDrawOverlays(true)
        val service = Robolectric.buildService(BubblesService::class.java).create().startCommand(0, 1).get()
        val bubble = Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .views.filterIsInstance<BubbleLayout>().single()
        // Each pair is a touch action and its x. The y stays at 50, and the down and event times
        // are 0.
        fun touch(vararg xs: Pair<Int, Float>) = xs.forEach { (action, x) -> bubble.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 50f, 0)) }
        touch(MotionEvent.ACTION_DOWN to 50f, MotionEvent.ACTION_MOVE to 150f, MotionEvent.ACTION_UP to 150f)
        // Dragging from x = 50 to x = 150 moves the window 100 px to the right, and the drag
        // starts no activity.
        assertEquals(100, bubble.viewParams.x)
        assertNull(shadowOf(app).nextStartedActivity)

        // Only 1 px separates down from up, so this counts as a tap, which opens the popup.
        touch(MotionEvent.ACTION_DOWN to 150f, MotionEvent.ACTION_UP to 151f)
        // PopupSearchActivityTest goes on from here: the popup's spoken query lists results on NavigationActivity.
        val popup = shadowOf(app).nextStartedActivity
        assertEquals(PopupSearchActivity::class.java.name, popup.component!!.className)
        // An activity started from a service context needs FLAG_ACTIVITY_NEW_TASK, and the mask
        // checks just that bit.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, popup.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
