/*
 * Keeps location tracking running and shows it in a navigation notification. While clients are
 * bound it is a plain bound service. When the last client unbinds, it becomes a foreground
 * location service if tracking is on, and stops itself otherwise. The first start command launches
 * collectors that copy distance and the current step into fields and repost the notification.
 * Binding creates the audio focus manager and the text-to-speech engine, whose progress listener
 * drives isSpeaking and audio focus.
 */
package io.ixrefen.app.service

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.speech.tts.TextToSpeech

import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.lifecycle.lifecycleScope

import app.di.DrawableIds
import app.di.StringIds
import app.di2.PagingState
import app.location.LocationTracker
import app.location.SettingsStore
import app.support.AppPrefs
import app.support.hasPermission
import app.support.formatDistance

import gb.AudioFocusManager

import io.ixrefen.app.model.routerApp.StepApp
import io.ixrefen.app.model.routerApp.getIcon
import io.ixrefen.app.ui.navigation.NavigationActivity

import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import logging.AppLogger

class BackgroundService : BaseBackgroundService() {
    companion object {
        private const val ACTION_STOP_UPDATES = "vn.carmap.ACTION_STOP_UPDATES"
    }
    private lateinit var speak: TextToSpeech
    internal lateinit var mAudioFocusManager: AudioFocusManager
    /**
     * Incremented by onBind and onRebind and decremented by onUnbind; any positive value keeps the
     * service out of the foreground.
     */
    private var bindCount = 0
    /**
     * Every bind calls startService, so onStartCommand runs repeatedly; this flag keeps the flow
     * collectors from being launched more than once per instance.
     */
    private var collectorsStarted = false
    /**
     * Notification updates are dropped while this is false, so collectors only touch the
     * notification while the service is in the foreground.
     */
    private var inForeground = false
    /**
     * Written by the collectors and read by buildNotification; null selects the fallback title,
     * empty text and default icon.
     */
    internal var stepApp: StepApp? = null
    internal var distanceInMeters: Double? = null
    @Inject
    lateinit var sharedPrefManager: AppPrefs
    @Inject
    lateinit var locationPreferences: SettingsStore
    @Inject
    lateinit var otherRepository: PagingState
    @Inject
    lateinit var channelBackgroundRepository: LocationTracker
    internal var isSpeaking = false

    /**
     * Posts with the same id (12) that startForeground uses, so it replaces the foreground
     * notification instead of adding a second one.
     */
    internal fun updateForegroundNotification() {
        if (!inForeground) return
        createNotificationChannel2()
        val notification = buildNotification()
        getSystemService(NOTIFICATION_SERVICE).let { it as NotificationManager }.notify(12, notification)
    }
    /**
     * The title is the formatted distance, or the location-on string when distance is null; the
     * text and icon come from the current step. Tapping opens NavigationActivity.
     */
    private fun buildNotification(): Notification{
        val pendingIntent  = PendingIntent.getActivity(
            this,
            0,
            Intent(this, NavigationActivity::class.java),
            FLAG_IMMUTABLE or FLAG_UPDATE_CURRENT
        )
        // Targets this service, so pressing the stop action delivers ACTION_STOP_UPDATES to
        // onStartCommand.
        val stopIntent: PendingIntent = PendingIntent.getService(
            this,
            0,
            Intent(this, BackgroundService::class.java)
                .setAction(ACTION_STOP_UPDATES),
            FLAG_IMMUTABLE or FLAG_UPDATE_CURRENT
        )
        return NotificationCompat.Builder(this, "LocationDvdChannel")
        .setContentTitle(distanceInMeters?.let { formatDistance(it) } ?: getString(StringIds.c_location_on))
        .setContentText(if (stepApp != null) stepApp?.instruction else "")
        .setContentIntent(pendingIntent)
        .setSmallIcon(stepApp?.typeApp?.let { getIcon(it) } ?: DrawableIds.ic_navigation)
        .setOngoing(true)
        .addAction(DrawableIds.ic_stop, getString(StringIds.c_location_off), stopIntent)
        .setAutoCancel(true)
        .setCategory(NotificationCompat.CATEGORY_NAVIGATION)
        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        .build()
    }

    /**
     * Channels exist only from API 26. The id must match the one given to the notification
     * builder; creating the same id again does not add a duplicate channel.
     */
    private fun createNotificationChannel2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "LocationDvdChannel"
            val channelName:CharSequence = "local update"
            val deprecatedImportance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, channelName, deprecatedImportance)
            val notificationManager = getSystemService(NOTIFICATION_SERVICE).let { it as NotificationManager }
            notificationManager.createNotificationChannel(channel)
        }
    }
    private fun enterForeground() {
        AppLogger.info("enterForeground")
        if (!inForeground) {
            inForeground = true
            // The preference write runs in a coroutine, so it may finish after startForeground has
            // already been called.
            lifecycleScope.launch { locationPreferences.setBackground(inForeground) }
            startForegroundIfNeeded()
        }
    }

    private fun exitForeground() {
        AppLogger.info("exitForeground")
        if (inForeground) {
            inForeground = false
            lifecycleScope.launch { locationPreferences.setBackground(inForeground)}
            // Passing true also removes the notification.
            stopForeground(true)
        }
    }

    inner class LocalBinder : Binder() {
        val service: BackgroundService
            get() = this@BackgroundService
    }

    private fun registerBinding() {
        bindCount++
        AppLogger.debug("handleBind bindCount $bindCount")
        // Making the service started as well as bound lets it outlive the last unbind, so
        // manageLifetime can decide whether it stays.
        startService(Intent(this, BackgroundService::class.java))

    }

    private fun hasBindings(): Boolean = bindCount > 0

    /**
     * Checks run in order: bound clients win, then tracking, then stop. For example, bindCount 0
     * with trackingFlow true enters the foreground; bindCount 0 with tracking off calls stopSelf.
     */
    private fun manageLifetime() {
        AppLogger.info("manageLifetime")
        when {
            hasBindings() -> exitForeground()

            channelBackgroundRepository.trackingFlow.value -> enterForeground()

            else -> stopSelf()
        }
    }


    private val binder = LocalBinder()

    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        AppLogger.debug("onBind")
        // These run only on a first bind. Later binds arrive through onRebind because onUnbind
        // returns true, so the engine is not created again.
        mAudioFocusManager = AudioFocusManager(this)
        speak = TextToSpeech(this, { status ->
           onTtsInit(this, status)
        },"com.google.android.tts")


        registerBinding()
        return binder

    }

    /**
     * A Vietnamese voice is preferred. For example, with a default locale of en-US, the engine
     * speaks Vietnamese when it reports vi as available and English when it does not.
     */
    private fun onTtsInit(service: BackgroundService, status: Int) {
        if (status != TextToSpeech.ERROR) {
            // 1️⃣ Ngôn ngữ của app
            val appLang = Locale.getDefault()
            val appLangCode = appLang.language.lowercase(Locale.ROOT)

            // 2️⃣ Giọng đọc phù hợp
            val finalLocale = if (appLangCode.startsWith("vi")) {
                // App tiếng Việt → dùng giọng Việt
                appLang
            } else {
                // App tiếng khác → nếu có giọng Việt thì dùng, không có thì dùng app language
                val viLocale = Locale.forLanguageTag("vi")
                // Any result from LANG_AVAILABLE up (language, country or variant match) counts.
                // Otherwise it falls back to the app locale.
                if (service.speak.isLanguageAvailable(viLocale) >= TextToSpeech.LANG_AVAILABLE) {
                    viLocale
                } else {
                    appLang
                }
            }

            // 3️⃣ Set engine
            service.speak.language = finalLocale
            // A rate of 1.2 is 20 percent faster than the normal rate of 1.0.
            service.speak.setSpeechRate(1.2f)
            service.speak.setOnUtteranceProgressListener(TtsProgressListener(service))
        }
    }

    /**
     * Called only because onUnbind returns true; it counts the client again without recreating the
     * speech objects.
     */
    override fun onRebind(intent: Intent?) {
        registerBinding()
    }

    private fun startForegroundIfNeeded() {
        if (!inForeground) return
        createNotificationChannel2()
        val notification = buildNotification()
        // The location service type must match the declared foreground type, and the channel must
        // already exist on API 26 and above.
        startForeground(
            12,
            notification,
            ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
        )
    }

    fun startLocationUpdates() {
        AppLogger.info("startLocationUpdates: ")
        channelBackgroundRepository.start()
    }

    fun stopLocationUpdates() {
        AppLogger.info("stopLocationUpdates")
        channelBackgroundRepository.stop()
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // The stop action turns tracking off and saves that choice, then still falls through to
        // manageLifetime, which can leave the foreground or stop the service.
        if (intent?.action == ACTION_STOP_UPDATES) {
            stopLocationUpdates()
            lifecycleScope.launch { locationPreferences.setLocationOn(false) }

        }
        AppLogger.debug("onStartCommand")
        AppLogger.debug("getAccessToken")
        if (!collectorsStarted) {
            collectorsStarted = true
            lifecycleScope.launch {
                // Reads the routing setting once. Tracking resumes only when routing is on and at
                // least one location permission is granted; fine or coarse each suffices.
                val routing = locationPreferences.routingFlow.first()
                if (routing) {
                    val hasFine = this@BackgroundService.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    val hasCoarse =  this@BackgroundService.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)

                    if (!hasFine && !hasCoarse){
                        AppLogger.error("No permission")
                    } else {
                        channelBackgroundRepository.start()
                    }
                }
            }
            lifecycleScope.launch {
                // This flow is only logged; the next two collectors feed the notification.
                channelBackgroundRepository.lastLocationFlow.collect(LastLocationCollector)
            }
            lifecycleScope.launch {
                channelBackgroundRepository.distanceInMetersFlow.collect(DistanceCollector(this@BackgroundService))
            }
            lifecycleScope.launch {
                channelBackgroundRepository.stepAppFlow.collect(StepAppCollector(this@BackgroundService))
            }

        }
        // Quyết định FGS/lifecycle
        manageLifetime()
        // Sticky restarts come back with a null intent; the safe call on action treats that as an
        // ordinary start.
        return START_STICKY
    }

    override fun onUnbind(intent: Intent?): Boolean {
        bindCount--
        lifecycleScope.launch {
            // A client that binds again within two seconds raises bindCount first, so
            // manageLifetime then keeps the service out of the foreground.
            delay(2000)
           manageLifetime()
        }
        return true
    }

    override fun onDestroy() {
        // The engine exists only if some client ever bound, which is why initialization is checked
        // before shutdown.
        if (::speak.isInitialized) speak.shutdown()
        super.onDestroy()
    }
}
