/*
 * Checks that locations fed through Robolectric's shadow LocationManager reach EventBus
 * subscribers as LocationUpdatedEvent once a MapboxLocationService exists. Both location
 * permissions are granted before the service is built. A collector is registered on the default
 * bus. Two GPS locations are then posted, each preceded by a real sleep and by main-looper time.
 * The finally block releases the service and unregisters the collector, so no subscriber is left
 * on the shared default bus for later tests.
 */
package io.ixrefen.app.utils.location

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MapboxLocationServiceTest {
    /**
     * Keeps every LocationUpdatedEvent in arrival order, so the test can read the first and the
     * second event by index.
     */
    class Collector {
        val events = mutableListOf<LocationUpdatedEvent>()
        @Subscribe fun on(event: LocationUpdatedEvent) { events += event }
    }

    @Test
    fun platformFixesArriveAsLocationUpdatedEvents() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = shadowOf(app.getSystemService(LocationManager::class.java))
        val collector = Collector().also { EventBus.getDefault().register(it) }
        val service = MapboxLocationService(app)
        try {
            for (i in 0..1) {
                // Fixes closer than 500 ms (wall clock) post no event; the engines ask for one a second.
                Thread.sleep(600)
                // Also moves the main looper's own clock past one second, so the gap between the
                // two locations holds on both clocks.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
                manager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                    // The second location lies 0.0001° further east at latitude 21.0198, about
                    // 0.0001 × 111320 m × cos 21.02° ≈ 10.4 m away, which is the distance checked
                    // below.
                    latitude = 21.0198; longitude = 105.84 + i * 0.0001; speed = 10f; bearing = 90f; accuracy = 5f
                    time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                })
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertEquals(2, collector.events.size)
            assertTrue(collector.events[0].isFirstConnected)
            val info = collector.events[1].infoLocation!!
            assertEquals(105.8401, info.longitude, 1e-9)
            // The 0.5 m tolerance leaves room for whichever distance formula the service uses on
            // the 10.4 m step.
            assertEquals(10.4f, info.distancePreLocation!!, 0.5f)
        } finally {
            service.release()
            EventBus.getDefault().unregister(collector)
        }
    }
}
