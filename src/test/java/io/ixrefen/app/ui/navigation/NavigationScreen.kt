package io.ixrefen.app.ui.navigation

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import io.ixrefen.app.StandIn
import io.ixrefen.app.service.BackgroundService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Before
import org.robolectric.android.controller.ActivityController
import server.BackendServer

/** NavigationActivity started directly (where every start path ends), its service bound, its map ready. */
object NavigationScreen {
    fun start(intent: Intent? = null): ActivityController<NavigationActivity> {
        val app = RuntimeEnvironment.getApplication()
        // The speed-camera file and the map tiles as the data download leaves them (the stand-in server's copies).
        java.io.File("stubs/server/data/speedcam.db").copyTo(java.io.File(app.filesDir, "data.zip"), overwrite = true)
        java.io.File("stubs/server/data/asia_vietnam.mbtiles").copyTo(java.io.File(app.filesDir, "tiles/asia_vietnam.mbtiles"), overwrite = true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The screen binds BackgroundService; Robolectric hands it this service's binder.
        val service = Robolectric.buildService(BackgroundService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, BackgroundService::class.java), service.onBind(Intent(app, BackgroundService::class.java)))
        return Robolectric.buildActivity(NavigationActivity::class.java, intent).setup()
            .also { screen -> StandIn.waitFor("map") { screen.get().map != null } }
    }
}

/** A test on NavigationActivity started directly against the stand-in; [beforeScreen] runs just before it opens. */
abstract class NavigationScreenTest {
    protected val app = RuntimeEnvironment.getApplication()
    protected lateinit var server: BackendServer
    protected lateinit var screen: ActivityController<NavigationActivity>
    protected val activity: NavigationActivity get() = screen.get()

    protected open fun beforeScreen() {}

    @Before
    fun openScreen() {
        server = StandIn.start()
        beforeScreen()
        screen = NavigationScreen.start()
    }

    @After
    fun closeScreen() {
        runCatching { screen.pause().stop().destroy() }
        server.stop()
        System.clearProperty("app.baseUrl")
    }
}
