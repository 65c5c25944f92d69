package io.ixrefen.app

import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProvider
import io.ixrefen.app.utils.location.MyLocationService
import org.robolectric.Shadows.shadowOf
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import server.BackendServer
import java.io.File
import java.nio.file.Files

/** Starts the backend stand-in on loopback, on a changed copy of its data if asked, and points the app at it. */
object StandIn {
    fun start(change: ((File) -> Unit)? = null): BackendServer {
        System.clearProperty("backend.data")
        if (change != null) {
            val dir = Files.createTempDirectory("backend").toFile()
            File("stubs/server/data").copyRecursively(dir, true)
            change(dir)
            System.setProperty("backend.data", dir.path)
        }
        return BackendServer.start(0).also { System.setProperty("app.baseUrl", it.baseUrl()) }
    }

    /** Runs the main looper until [done] holds (the app's requests answer on other threads). */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Clears what earlier test classes leave in this JVM's statics: the view-model factory that
     * keeps the first Application, AppCompat's list of (stale) activity delegates and its night
     * mode, and the location singleton's last fixes.
     */
    fun resetProcessState() {
        fun field(cls: Class<*>, name: String) = cls.getDeclaredField(name).apply { isAccessible = true }
        field(ViewModelProvider.AndroidViewModelFactory::class.java, "sInstance").set(null, null)
        (field(AppCompatDelegate::class.java, "sActivityDelegates").get(null) as MutableCollection<*>).clear()
        field(AppCompatDelegate::class.java, "sDefaultNightMode").setInt(null, AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
        MyLocationService.instance.apply { lastLocation = null; preInfoLocation = null; locationReroute = null }
    }
}

/**
 * Each test's Application starts as in a new process, with no activity of an earlier test left: a
 * night mode that App.onCreate sets would recreate those. A Robolectric plugin, listed in
 * META-INF/services, run before the Application is created.
 */
class FreshProcess : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() = StandIn.resetProcessState()
}
