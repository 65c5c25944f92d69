/*
 * Builds BackgroundService with location permissions granted, starts location updates and sends a
 * start command. It then feeds the service's channel repository a step and a distance, and reads
 * the notification posted under id 12. The title must show 1500 m as 1.5km and the text the step's
 * instruction, and its single action must be the stop button. Firing that action's saved intent as
 * a second start command must turn tracking off and make the service stop itself.
 */
package io.ixrefen.app.service

import android.Manifest
import android.app.NotificationManager
import android.os.Looper
import app.R
import io.ixrefen.app.model.routerApp.StepApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackgroundServiceTest {
    @Test
    fun notificationShowsTheStepAndItsStopActionEndsTracking() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val controller = Robolectric.buildService(BackgroundService::class.java).create()
        val service = controller.get()
        val tracker = service.channelBackgroundRepository
        service.startLocationUpdates()
        // Tracking with no screen bound: the service goes to the foreground.
        controller.startCommand(0, 1)
        // Idling runs whatever the start command posted to the main thread before the step is set.
        shadowOf(Looper.getMainLooper()).idle()
        tracker.setStepApp(StepApp(300.0, 30.0, "Tràng Thi", "", emptyList(), "turn right", "Rẽ phải vào Tràng Thi"))
        tracker.setDistanceInMeters(1500.0)
        // The second idle lets the notification pick up the new step and distance before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(12)
        assertEquals("1.5km", shown.extras.getString("android.title"))
        assertEquals("Rẽ phải vào Tràng Thi", shown.extras.getCharSequence("android.text").toString())
        val stop = shown.actions.single()
        assertEquals(app.getString(R.string.c_location_off), stop.title.toString())

        controller.withIntent(shadowOf(stop.actionIntent).savedIntent).startCommand(0, 2)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(tracker.trackingFlow.value)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
