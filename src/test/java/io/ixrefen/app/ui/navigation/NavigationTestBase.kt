package io.ixrefen.app.ui.navigation

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.speech.tts.TextToSpeech
import android.view.View
import io.ixrefen.app.App
import io.ixrefen.app.api.ApiService
import io.ixrefen.app.api.DvdApiService
import io.ixrefen.app.StandIn
import io.ixrefen.goongsdk.geometry.LatLng
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowTextToSpeech
import repository.RoutingRepository
import server.BackendServer

/**
 * NavigationActivity started on a route from the stand-in server, fed fixes through the platform
 * LocationManager. The route runs north on Lê Duẩn (E2 21.0198,105.8414 -> C2 21.0282,105.8414),
 * then right on Tràng Thi to C3 (21.0284,105.8467).
 */
abstract class NavigationTestBase {
    protected val app = RuntimeEnvironment.getApplication()
    protected lateinit var server: BackendServer
    protected val clock = TestScheduler()
    protected lateinit var activity: NavigationActivity
    protected lateinit var tts: org.robolectric.shadows.ShadowTextToSpeech
    private var lastFix: Location? = null
    private var controller: ActivityController<NavigationActivity>? = null

    @Before
    fun startServer() {
        server = StandIn.start()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    @After
    fun stopServer() {
        // The screen leaves the EventBus and its service binding, as when it closes.
        controller?.let { runCatching { it.pause().stop().destroy() } }
        RxJavaPlugins.reset()
        System.clearProperty("app.baseUrl")
        server.stop()
    }

    /** Opens NavigationActivity with [intent] (as started directly, behind the activation gate). */
    protected fun open(intent: Intent? = null): ActivityController<NavigationActivity> =
        NavigationScreen.start(intent).also { controller = it; activity = it.get() }

    protected fun startOnRoute(title: String, to: LatLng = LatLng(21.0284, 105.8467)): ActivityController<NavigationActivity> {
        val routes = RoutingRepository(app.cacheDir, ApiService, DvdApiService, App.instance.prefs())
            .getRoutes(listOf(LatLng(21.0198, 105.8414), to)).blockingFirst()
        val launcher = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        NavigationActivity.start2(launcher, routes, 0, title)
        val controller = open(shadowOf(launcher).nextStartedActivity)
        tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        return controller
    }

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** This view laid out at phone width (a list then holds its rows). */
    protected fun <T : View> T.laidOut(): T = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
    }

    /** One fix at [speed] m/s heading [bearing], through the LocationManager (a second after the last). */
    protected fun drive(lat: Double, lng: Double, bearing: Float, speed: Float = 10f) {
        Thread.sleep(600) // the location service posts no event for fixes under 500 ms apart
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        clock.advanceTimeBy(6, TimeUnit.SECONDS) // lets the next announcement through
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; this.bearing = bearing; this.speed = speed; accuracy = 5f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        lastFix = fix
        idle()
    }
}
