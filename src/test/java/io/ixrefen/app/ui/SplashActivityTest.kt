/*
 * Starts SplashActivity against a local BackendServer with no token stored. The test waits until
 * the activity has requested a permission; by then the version 1.1.3 from the server must be in
 * its view model. It then grants every permission asked for under code 102 and reports the grant
 * back to the activity. After two seconds of main-looper time, the splash must have started
 * ActiveActivity and be finishing. The activity is destroyed before the server stops.
 */
package io.ixrefen.app.ui

import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Looper
import io.ixrefen.app.StandIn
import io.ixrefen.app.ui.active.ActiveActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.BackendServer
import java.time.Duration

/** The launcher: version check on the stand-in, location granted, then the activation gate (no token is stored). */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private lateinit var server: BackendServer
    private lateinit var splash: ActivityController<SplashActivity>

    @After
    fun stop() {
        splash.destroy()
        server.stop()
    }

    @Test
    fun checksTheVersionAsksForLocationAndEndsOnActivation() {
        server = StandIn.start()
        splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val a = splash.get()
        StandIn.waitFor("the location request") { shadowOf(a).lastRequestedPermission != null }
        assertEquals("1.1.3", a.viewModel.versionInfo.value?.version)
        val request = shadowOf(a).lastRequestedPermission
        assertEquals(102, request.requestCode)
        // The shadow's grant makes later permission checks pass, and the callback below delivers
        // the result as the system would.
        shadowOf(a.application).grantPermissions(*request.requestedPermissions)
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_GRANTED))
        // idleFor also runs messages delayed up to two seconds ahead, which plain idle() would
        // leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(ActiveActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(a.isFinishing)
    }
}
