/*
 * Runs a bound and started service that draws a floating overlay bubble showing the current speed,
 * a speed-limit sign and a street name, and warns by voice or sound when the speed goes over the
 * limit. While NavigationActivity reports navigation, speed, limit and street name arrive as start
 * intents handled in onStartCommand; otherwise the location callback registered in onBind supplies
 * the speed. Both paths end in updateAlertColors, which compares speed with the limit plus a
 * tolerance from settings, recolors the bubble and calls speak at most once per overspeed episode.
 * onBind creates mAudioFocusManager and the TextToSpeech engine used by speak and
 * UtteranceListener, and onUnbind and onDestroy release them. The view fields stay null until
 * addBubble inflates a bubble, so every view update uses safe calls.
 */
package io.ixrefen.app.view.bubbles

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.provider.Settings
import android.speech.tts.UtteranceProgressListener
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.NotificationCompat
import gb.AudioFocusManager
import com.bumptech.glide.Glide
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import io.ixrefen.app.App
import io.ixrefen.app.service.AudioServices
import io.ixrefen.app.ui.PopupSearchActivity
import io.ixrefen.app.ui.navigation.NavigationActivity
import java.text.MessageFormat
import java.util.Locale
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.FusedLocationProviderClient as LocationClient
import logging.AppLogger
import res.R
import app.support.AudioMode
import util.isFeatureDisabled
import app.support.setSpeedSign

class BubblesService : Service() {
    /**
     * Declares no members of its own, so a bound client receives no reference to the service
     * through it.
     */
    inner class LocalBinder : Binder()

    private var primaryLocationClient: LocationClient? = null
    private var secondaryLocationClient: LocationClient? = null

    private var windowManager: WindowManager? = null

    private var textToSpeech: TextToSpeech? = null
    private lateinit var mAudioFocusManager: AudioFocusManager
    /**
     * Set by UtteranceListener between an utterance's start and its end or error; speak skips new
     * messages while it is true.
     */
    private var speaking: Boolean = false
    /**
     * Becomes true once the overspeed warning is spoken and false when speed is back within range,
     * so one episode gives one warning.
     */
    private var alertSpoken: Boolean = false

    /**
     * Zero means no known limit; updateAlertColors never raises an alert while it is zero.
     */
    private var speedLimit: Int = 0
    /**
     * Km/h, plus the penalty offset from settings when computed from a location.
     */
    private var speed: Int = 0

    private var bubbleBackground: View? = null
    private var streetNameView: TextView? = null
    private var speedView: TextView? = null
    private var unitView: TextView? = null
    private var alertView: View? = null
    private var iconView: ImageView? = null

    /**
     * onStartCommand only adds a bubble while this list is empty, so it normally holds at most
     * one.
     */
    private val bubbles = mutableListOf<BubbleLayout>()
    private val binder = LocalBinder()

    /**
     * Ignored while navigating, because the speed then comes from ACTION_SPEED intents. Example:
     * 10 m/s becomes 36.0 km/h, and the stored speed is 36 plus calcPenaltySpeed(36.0).
     */
    private val firstLocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            if (NavigationActivity.isNavigating()) return
            locationResult.lastLocation?.let {
                // m/s to km/h
                val speedKm = it.speed * 3.6
                // For a mock location, unless isFeatureDisabled() is true, the bubble switches to
                // the mock view and speed is left unchanged.
                if (it.isFromMockProvider() && !isFeatureDisabled()) {
                    refreshBubbleView()
                } else {
                    // toInt truncates, so 13.9 m/s gives 50.04 km/h and 50 before the penalty is
                    // added.
                    speed =
                        speedKm.toInt() + App.instance().settings().calcPenaltySpeed(it.speed * 3.6)
                    updateAlertColors()
                }
            }
        }
    }

    /**
     * Same handling as firstLocationCallback, tied to secondaryLocationClient.
     */
    private val secondLocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            if (NavigationActivity.isNavigating()) return
            locationResult.lastLocation?.let {
                if (it.isFromMockProvider() && !isFeatureDisabled()) {
                    refreshBubbleView()
                } else {
                    speed =
                        (it.speed * 3.6).toInt() + App.instance().settings().calcPenaltySpeed(it.speed * 3.6)
                    updateAlertColors()
                }
            }
        }
    }

    /**
     * Clears bubbles left from an earlier binding, then creates the audio focus manager and the
     * TTS engine for the named engine package; TTS setup finishes asynchronously in onTtsInit.
     */
    override fun onBind(intent: Intent): IBinder? {
        removeAllBubbles()
        mAudioFocusManager = AudioFocusManager(this)
        textToSpeech =
            TextToSpeech(this, ::onTtsInit, "com.google.android.tts")
        // Outside navigation the speed comes from these updates; onUnbind removes them.
        primaryLocationClient = LocationServices.getFusedLocationProviderClient(this).apply {
            // Updates every 1000 ms at high accuracy are delivered on the main looper, the thread
            // that also changes the bubble views.
            requestLocationUpdates(LocationRequest.create().setInterval(1000).setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY), firstLocationCallback, Looper.getMainLooper())
        }
        return binder
    }

    /**
     * Stops any utterance before shutting TTS down; returning the superclass value means onRebind
     * is not requested.
     */
    override fun onUnbind(intent: Intent): Boolean {
        removeAllBubbles()

        textToSpeech?.run {
            stop()
            shutdown()
        }
        primaryLocationClient?.removeLocationUpdates(firstLocationCallback)
        secondaryLocationClient?.removeLocationUpdates(
            secondLocationCallback
        )
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        removeAllBubbles()
        textToSpeech?.shutdown()
        primaryLocationClient?.removeLocationUpdates(firstLocationCallback)
        secondaryLocationClient?.removeLocationUpdates(
            secondLocationCallback
        )
    }

    /**
     * Called for each startService; the same entry point both creates the bubble and carries the
     * navigation values.
     */
    override fun onStartCommand(
        intent: Intent?, flags: Int,
        startId: Int
    ): Int {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later, startForeground runs only when this app has no active
            // notifications at that moment.
            val notifications = (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).activeNotifications
            if (notifications.isEmpty()) {
                val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val notification = createNotification(notificationManager)
                val idNotification = 1995
                startForeground(idNotification, notification)
            }
        }
        // The bubble appears only with the overlay permission; without it the intents below are
        // skipped because bubbles stays empty.
        if (bubbles.isEmpty() && Settings.canDrawOverlays(this)) addBubble()
        if (NavigationActivity.isNavigating() && bubbles.isNotEmpty()) {
            // A missing extra falls back to "" (which hides the street view) or 0; an unknown
            // action changes nothing before the recoloring.
            when (intent?.action) {
                ACTION_STREET_INFO -> updateStreetName(
                    intent.extras?.getString(EXTRA_SIGN_SPEED_LIMIT) ?: ""
                )
                ACTION_SPEED -> speed = intent.extras?.getInt(EXTRA_SPEED) ?: 0
                ACTION_SPEED_LIMIT -> {
                    speedLimit = intent.extras?.getInt(EXTRA_SPEED_LIMIT) ?: 0
                    updateSpeedLimit()
                }
            }
            // Runs after every handled intent, so a new limit or speed immediately updates the
            // colors and may trigger the warning.
            updateAlertColors()
        }
        // The system does not recreate the service after killing it unless new start intents
        // arrive.
        return START_NOT_STICKY
    }

    /**
     * On Android O and later the channel is registered before the builder uses its id; older
     * versions build without a channel.
     */
    private fun createNotification(notificationManager: NotificationManager): Notification {
        val channelId = "Carmap"
        val channelName = "Carmap"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance =
                NotificationManager.IMPORTANCE_DEFAULT
            NotificationChannel(channelId, channelName, importance)
                .apply {
                    description = "Bản đồ chính xác nhât Việt Nam"
                    notificationManager.createNotificationChannel(this)
                }
        }

        val builder =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                NotificationCompat.Builder(
                    this,
                    channelId
                ) else NotificationCompat.Builder(this)
        builder.setContentTitle("CarMap")
            .setContentText("Bản đồ chính xác nhất Việt Nam")
            .setSmallIcon(
                R.drawable.ic_navigation
            )
            .setOngoing(true)
        return builder.build()
    }

    /**
     * Looks up the window manager once and caches it for adding and removing bubbles.
     */
    private fun getWindowManager(): WindowManager? {
        if (windowManager == null)
            windowManager =
                getSystemService(WINDOW_SERVICE) as WindowManager
        return windowManager
    }

    /** Shows the bubble in an overlay window at the top left corner. */
    private fun addBubble() {
        // Inflated with no parent because the window manager, not a view hierarchy, hosts it; the
        // cast requires the layout root to be a BubbleLayout.
        val bubble = LayoutInflater.from(this).inflate(R.layout.bubble_layout, null) as BubbleLayout
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.TOP or Gravity.START
        bubble.setViewParams(params)
        bubble.setWindowManager(getWindowManager())
        // A tap opens the voice popup, whose spoken query reaches NavigationActivity's search.
        bubble.setOnClickListener { startActivity(Intent(this, PopupSearchActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
        getWindowManager()!!.addView(bubble, params)
        // The view fields now point into this bubble, replacing references from any earlier one.
        bubbleBackground = bubble.findViewById(R.id.bubble_background)
        alertView = bubble.findViewById(R.id.bubble_alert)
        iconView = bubble.findViewById(R.id.bubble_sign)
        speedView = bubble.findViewById(R.id.bubble_speed)
        unitView = bubble.findViewById(R.id.bubble_unit)
        streetNameView = bubble.findViewById(R.id.bubble_street)
        bubbles.add(bubble)
        // Draws the current speed-limit sign right away instead of waiting for the next
        // ACTION_SPEED_LIMIT.
        updateSpeedLimit()
    }

    /**
     * Window removal is posted to the main looper, while the list is cleared at once so a
     * following onStartCommand can add a fresh bubble.
     */
    fun removeAllBubbles() {
        bubbles.forEach(::removeBubbleLater)
        bubbles.clear()
    }

    private fun removeBubbleLater(bubble: BubbleLayout) =
        Handler(Looper.getMainLooper()).post { removeBubble(bubble) }

    /**
     * Removes the view from the window, then calls onRemoved and drops it from the list only if it
     * is still tracked.
     */
    private fun removeBubble(bubble: BubbleLayout) {
        getWindowManager()!!.removeView(bubble)
        bubbles.firstOrNull { it === bubble }?.run {
            bubble.onRemoved()
            bubbles.remove(this)
        }
    }

    /**
     * Checks run in order: navigating stays silent, MUTED does nothing, SOUND plays a sound file,
     * and otherwise TTS speaks unless an utterance is already running.
     */
    private fun speak(msg: String) {
        AppLogger.log("speakGoogle $msg")
        try {
            if (NavigationActivity.isNavigating()) {
                return
            }
            if (App.instance().settings()
                    .getVoiceMode() == AudioMode.MUTED
            ) return
            if (App.instance().settings()
                    .getVoiceMode() == AudioMode.SOUND
            ) {
                playSound(R.raw.notification_2)
                return
            }
            if (textToSpeech?.isSpeaking == true) return
            if (speaking) return
            // When focus is granted, speech starts 50 ms later; focus is released just before
            // speaking and UtteranceListener requests it again when the utterance starts.
            if (mAudioFocusManager.requestFocus()) {
                Handler(Looper.getMainLooper()).postDelayed({
                    mAudioFocusManager.abandonFocus()
                    // QUEUE_FLUSH discards pending utterances, and the message itself serves as
                    // the utterance id.
                    textToSpeech?.speak(
                        msg,
                        TextToSpeech.QUEUE_FLUSH,
                        createSpeechParams(),
                        msg
                    )
                }, 50)
            } else {
                mAudioFocusManager.abandonFocus()
                textToSpeech?.speak(
                    msg,
                    TextToSpeech.QUEUE_FLUSH,
                    createSpeechParams(),
                    msg
                )
            }

        } catch (ex: IllegalArgumentException) {
            AppLogger.logError(ex)
        }
    }

    private fun createSpeechParams(): Bundle {
        val params = Bundle()
        // Volume 1f is full volume for this utterance.
        params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, 1f)
        return params
    }

    /**
     * Releases audio focus, then asks AudioServices to play the given raw resource id passed in
     * the "sound" extra.
     */
    private fun playSound(res: Int) {
        mAudioFocusManager.abandonFocus()
        val intent = Intent(this, AudioServices::class.java)
        intent.putExtra("sound", res)
        startService(intent)
    }

    /**
     * Mock-location display: a "you are here" label in white, a neutral icon, the mock background
     * and a hidden alert view.
     */
    private fun refreshBubbleView() {
        streetNameView?.text = getString(R.string.you_are_here)
        if (streetNameView?.visibility == View.GONE)
            streetNameView?.visibility = View.VISIBLE
        iconView?.run {
            Glide.with(this@BubblesService)
                .load(R.drawable.icon_not_alert)
                .into(this)
        }
        streetNameView?.setTextColor(Color.parseColor("#FFFFFF"))
        bubbleBackground?.background = getDrawable(R.drawable.image_mock_location)
        alertView?.visibility = View.GONE
    }

    private fun onTtsInit(status: Int) {
        // On ERROR the language, rate and listener are never set.
        if (status == TextToSpeech.ERROR)
            return
        AppLogger.log(
            "speak vi-VN${textToSpeech?.availableLanguages?.map {
                it.language
            }}"
        )
        AppLogger.log("speak ${textToSpeech?.engines} speak.defaultEngine ${textToSpeech?.defaultEngine}")
        AppLogger.log("speak ${Locale.getDefault().language}isLanguageAvailable ${textToSpeech?.isLanguageAvailable(Locale.getDefault())}")

        AppLogger.log("forLanguageTag${Locale.forLanguageTag("vi")}")
        // Prefer Vietnamese when the device locale is not Vietnamese but the engine supports it
        if (!Locale.getDefault().language.lowercase().startsWith("vi") &&
            (textToSpeech?.isLanguageAvailable(Locale.forLanguageTag("vi")) ?: 0) >= TextToSpeech.LANG_AVAILABLE
        ) {
            textToSpeech?.setLanguage(Locale.forLanguageTag("vi"))
        } else {
            textToSpeech?.setLanguage(Locale.getDefault())
        }
        // 1.2 speaks at 20 percent above the normal rate.
        textToSpeech?.setSpeechRate(1.2f)
        // The listener keeps the speaking flag and audio focus in step with each utterance.
        textToSpeech?.setOnUtteranceProgressListener(
            UtteranceListener(this)
        )
        AppLogger.log("speak ${textToSpeech?.voices?.map { it.name }}")
    }

    private fun updateSpeedLimit() {
        iconView?.run {
            // setSpeedSign draws the sign for the current limit into the icon.
            setSpeedSign(this, speedLimit)
        }
    }

    private fun updateAlertColors() {
        alertView?.run {
            // The alert view is shown again unless the street label reads the tracking string.
            if (visibility == View.GONE && streetNameView?.text != getString(R.string.tracking)) {
                visibility = View.VISIBLE
            }
        }
        // A negative value, which the penalty offset can produce, is shown as 0.
        if (speed < 0) {
            speedView?.text = "0"
        } else {
            speedView?.text = "$speed"
        }

        val textColor: String
        val bgColor: Int

        // Example: limit 50, penalty max 5: speed 56 gives 50 < 51 and alerts, while speed 55
        // gives 50 < 50 and does not.
        if (speedLimit < speed - App.instance().settings().getPenaltySpeedMax() && speedLimit != 0) {
            if (!alertSpoken) {
                speak(MessageFormat.format(getString(R.string.tt_warning_overspeed), speedLimit))
            }
            alertSpoken = true
            // Holds a drawable resource id, not a color, despite its name.
            bgColor = R.drawable.image_on_alert
            textColor = "#FFFFFF"
            streetNameView?.setTextColor(Color.parseColor("#FFFFFF"))
            unitView?.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            alertSpoken = false
            bgColor = R.drawable.image_not_alert
            textColor = "#000000"
            streetNameView?.setTextColor(Color.parseColor("#000000"))
            unitView?.setTextColor(Color.parseColor("#000000"))
        }
        speedView?.setTextColor(Color.parseColor(textColor))
        bubbleBackground?.background = getDrawable(bgColor)
    }

    private fun updateStreetName(value: String) {
        // A blank or whitespace-only value hides the street label; the text is written only when
        // it changes.
        streetNameView?.visibility = if ("${value.trim()}".isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        if (streetNameView?.text == value) {
            return
        }
        streetNameView?.text = value
    }


    /**
     * Keeps a reference to the service so TTS progress updates its speaking flag and audio focus.
     */
    private class UtteranceListener(service: BubblesService) :
        UtteranceProgressListener() {

        private val service = service

        override fun onStart(utteranceId: String) {
            service.speaking = true
            service.mAudioFocusManager.requestFocus()
        }

        override fun onDone(utteranceId: String) {
            service.speaking = false
            service.mAudioFocusManager.abandonFocus()
        }

        override fun onError(utteranceId: String) {
            service.speaking = false
            service.mAudioFocusManager.abandonFocus()
        }
    }

    /**
     * Intent actions and extra keys read by onStartCommand.
     */
    companion object {
        const val ACTION_SPEED = "ACTION_SPEED"
        const val ACTION_SPEED_LIMIT = "ACTION_SPEED_LIMIT"
        const val ACTION_STREET_INFO = "ACTION_STREET_INFO"
        const val EXTRA_SPEED = "EXTRA_SPEED"
        const val EXTRA_SPEED_LIMIT = "EXTRA_SPEED_LIMIT"
        const val EXTRA_SIGN_SPEED_LIMIT = "EXTRA_SIGN_SPEED_LIMIT"
    }
}
