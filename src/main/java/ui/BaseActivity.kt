/*
 * Base for screens that build their content through subclass hooks and run shared background work
 * while the activity lives. onCreate reads the orientation, calls beforeSetContent, then
 * createContentView, then setupViews. It then registers a minute-tick receiver that switches dark
 * mode by hour and starts a self-rescheduling runnable that tries to upload one stored log entry
 * every 10 seconds through logAPIViewModel. onDestroy unregisters the receiver and disposes
 * subscriptions. The tracked orientation feeds the aspect-ratio checks.
 */
package ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import io.ixrefen.app.App
import io.ixrefen.app.api.DBApiErrorHelper
import io.ixrefen.app.model.LogApiModel
import logging.AppLogger
import io.reactivex.disposables.CompositeDisposable
import app.utils.NetworkUtils
import java.util.Calendar

abstract class BaseActivity : AppActivity() {
    /**
     * The subclass must assign this because periodicTask reads it. Until then each run throws, and
     * run's catch swallows the error after rescheduling.
     */
    lateinit var logAPIViewModel: LogApiViewModel

    /**
     * Overwritten in onCreate from the current configuration and later only by landscape or
     * portrait values.
     */
    private var screenOrientation = Configuration.ORIENTATION_LANDSCAPE
    /**
     * Called once in onCreate, and its result becomes the activity's content view.
     */
    protected abstract fun createContentView(): View
    /**
     * Runs after super.onCreate and before createContentView; by default it does nothing.
     */
    protected open fun beforeSetContent(savedInstanceState: Bundle?) {}
    /**
     * Runs right after setContentView, so the views from createContentView already exist.
     */
    protected abstract fun setupViews(savedInstanceState: Bundle?)

    /**
     * Divides width by height in pixels and returns true below 0.8; for example, 1080x2340 gives
     * about 0.46. The 1f factor forces float division, because Int division would truncate any
     * portrait ratio to 0.
     */
    fun isTallScreen(): Boolean {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        val width = displayMetrics.widthPixels
        val r = width / (height * 1f)
        return r < 0.8f
    }

    /**
     * 1 is Configuration.ORIENTATION_PORTRAIT, so this needs portrait orientation plus a ratio
     * below 0.8.
     */
    fun isLockedPortrait(): Boolean {
        return screenOrientation == 1 && isTallScreen()
    }

    /**
     * A ratio from 0.8 to 1.2 inclusive counts as square; for example, 1200x1200 gives 1.0, which
     * is true here and false in isTallScreen.
     */
    fun isSquareScreen(): Boolean {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        val width = displayMetrics.widthPixels
        val r = (width / (height * 1f)).toDouble()
        return r in 0.8..1.2
    }

    /**
     * onCreate calls this, but the returned value is never used.
     */
    protected open fun shouldUseDefaultLayout(): Boolean {
        return true
    }

    /**
     * Disposed in onDestroy, after which RxJava disposes anything added to it immediately.
     */
    private val disposables = CompositeDisposable()
    private var handler = Handler()
    private var timeTickReceiver: BroadcastReceiver = TimeTickReceiver()

    /**
     * Reschedules itself before doing the work, so an exception from the upload does not stop the
     * 10-second cycle. Calling removeCallbacks first keeps at most one pending copy, even if run
     * gets posted twice.
     */
    private var periodicTask: Runnable = object : Runnable {
        override fun run() {
            try {
                handler.removeCallbacks(this)
                handler.postDelayed(this, 10000)

                uploadLastError()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Acts only when the store reports rows and the device is online, and sends only the last
     * element of the returned list on each call.
     */
    private fun uploadLastError() {
        if (logAPIViewModel.hasPendingLogs() && NetworkUtils.isOnline(this)) {
            // upload latest Log API if there is log need to be update
            // In case of still some logs not yet upload to backend.
            val listErrors: List<LogApiModel> =
                DBApiErrorHelper(this, null).getGetLogErrorsApi()

            logAPIViewModel.uploadLog(listErrors[listErrors.size - 1])
        }
    }

    /**
     * Registered for ACTION_TIME_TICK, which fires each minute. It acts only when getModeDisplay
     * returns 0: hours 7 through 17 choose light mode and all other hours dark, so 17:59 is light
     * and 18:00 is dark.
     */
    class TimeTickReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (App.getInstance().prefs().getModeDisplay() == 0) {
                val hourOfDay: Int = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                val mode = if (hourOfDay in 7..17) {
                    AppCompatDelegate.MODE_NIGHT_NO
                } else {
                    AppCompatDelegate.MODE_NIGHT_YES
                }
                AppCompatDelegate.setDefaultNightMode(mode)
            }
        }
    }

    /**
     * Other values, such as undefined, are ignored, so the last known landscape or portrait value
     * stays.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
            || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        ) {
            screenOrientation = newConfig.orientation
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppLogger.log("onCreate")
        super.onCreate(savedInstanceState)
        // Seeds the orientation from the starting configuration, since onConfigurationChanged only
        // reports later changes.
        screenOrientation = resources.configuration.orientation
        Log.e("SCREEN", this.javaClass.simpleName)
        shouldUseDefaultLayout()
        beforeSetContent(savedInstanceState)
        setContentView(createContentView())
        setupViews(savedInstanceState)

        // Receiver to change dark mode timely
        registerReceiver(timeTickReceiver, IntentFilter(Intent.ACTION_TIME_TICK))
        // post queues the first run instead of running it now, so it executes after onCreate
        // returns, by which time a subclass has had the chance to set logAPIViewModel.
        handler.post(periodicTask)
    }

    override fun onDestroy() {
        AppLogger.log("onDestroy")
        super.onDestroy()
        // Balances the registerReceiver call in onCreate, which every instance makes.
        unregisterReceiver(timeTickReceiver)
        disposables.dispose()
        // An activity whose class is named SplashActivity leaves the periodic task scheduled;
        // every other class removes it.
        if (javaClass.simpleName != "SplashActivity")
            try {
                handler.removeCallbacks(periodicTask)
            } catch (e: Exception) {
                e.printStackTrace()
            }
    }

    override fun onPause() {
        super.onPause()
        AppLogger.log("onPause")
    }

    override fun onResume() {
        super.onResume()
        // Records the concrete class name as the current screen each time the activity comes to
        // the front.
        App.setCurrentScreen(javaClass.simpleName)
        AppLogger.log("onResume")
    }

    override fun onStart() {
        super.onStart()
        AppLogger.log("onStart")
    }

    override fun onStop() {
        super.onStop()
        AppLogger.log("onStop")
    }
}
