package io.ixrefen.app

import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import app.di.HiltApplicationBase
import app.support.AppPrefs
import app.support.CrashlyticsLogTree
import app.utils.LocaleManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.ixrefen.app.model.database.Phrase
import io.objectbox.a_2
import io.reactivex.plugins.RxJavaPlugins
import logging.AppLogger
import timber.log.Timber
import ui.BaseActivity

/**
 * The application. HiltApplicationBase builds the DI graph in onCreate, and the graph writes
 * [prefs] and [box] (AppInjector). Callers reach the one instance through the companion.
 */
class App : HiltApplicationBase() {
    lateinit var prefs: AppPrefs
    lateinit var box: a_2<Phrase>

    override fun onCreate() {
        app = this
        super.onCreate()
        // An error that reaches no onError (a failed request after its screen is gone) is logged
        // here instead of ending the process.
        RxJavaPlugins.setErrorHandler { AppLogger.e(it) }
        Timber.plant(CrashlyticsLogTree())
        LocaleManager.loadLocale(this)
        applySavedTheme()
    }

    /** The theme chosen in settings: light (1) and dark (2) are AppCompat's night modes; auto (0) goes by the hour as the clock receiver sets it. */
    fun applySavedTheme() = prefs.getModeDisplay().let { mode ->
        if (mode == 0) BaseActivity.TimeTickReceiver().onReceive(this, Intent(Intent.ACTION_TIME_TICK))
        else AppCompatDelegate.setDefaultNightMode(mode)
    }

    fun prefs() = prefs
    fun settings() = prefs

    /** The geonames phrases that DataUpdateViewModel imports. */
    fun phraseDao() = box

    fun isLoggedIn() = REQUIRES_ACTIVATION
    val context: App get() = this
    fun app() = this

    companion object {
        /** Every build requires an activated key; nothing turns the activation gate off. */
        private const val REQUIRES_ACTIVATION = true
        private lateinit var app: App

        @get:JvmName("instanceValue")
        val instance: App get() = app
        fun instance() = app
        fun getInstance() = app
        fun appContext() = app
        fun getContext() = app
        val container: App get() = app

        fun isLoggedIn() = REQUIRES_ACTIVATION

        /** Names the screen in front, for crash reports. */
        fun setCurrentScreen(name: String) = FirebaseCrashlytics.getInstance().setCustomKey("screen", name)
        fun onScreenLeft() = setCurrentScreen("")
    }
}
