/*
 * Plays one sound at a time in an unbound service, driven only by intent extras sent to
 * onStartCommand. The MediaPlayer, the audio focus manager and the started flag live in the
 * companion object, so every service instance drives the same player. Each command picks one
 * action: "isStop" set to true stops, a non-empty "url" streams that path, a nonzero "sound" plays
 * a raw resource by id, and a "sound" of 0 stops. Loading goes through prepareAsync. onPrepared
 * takes audio focus and starts playback, and completion or error stops the player and gives focus
 * back.
 */
package io.ixrefen.app.utils.navigation

import android.app.Service
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.IBinder
import audio.AudioFocusManager
import app.di.DimenIds2
import java.io.IOException

class AudioServices : Service(), MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    companion object {
        /**
         * Cleared by stopPlayback, so the next command may swap in a fresh MediaPlayer.
         */
        private var started = false
        private var player = MediaPlayer()
        private var session: AudioFocusManager? = null
        private var lastSoundId = -1
    }
    private var currentSound = -999

    /**
     * A failing stop() is swallowed, so the finally block always gives up focus, drops the focus
     * manager, clears the started flag and ends the service.
     */
    private fun stopPlayback() {
        try {
            player?.stop()
        } catch (e: Exception) {
        } finally {
            session?.abandonFocus()
            session = null
            started = false
            this@AudioServices.stopSelf()
        }
    }
    /**
     * Returning null means clients can only start this service, never bind to it.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * The focus manager is kept here, so the next sound reuses it.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        player?.stop()
        session?.abandonFocus()
    }

    override fun onCreate() {
        super.onCreate()
    }

    /**
     * The listeners are detached because the shared player outlives this instance. The player
     * itself is not released.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            player?.stop()
            session?.abandonFocus()
        } catch (e: Exception) {
        }
        session = null
        player.setOnPreparedListener(null)
        player.setOnCompletionListener(null)
        player.setOnErrorListener(null)
    }

    /**
     * Returning false makes MediaPlayer call onCompletion as well, which repeats the stop and the
     * focus release.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        player?.stop()
        session?.abandonFocus()
        return false
    }

    /**
     * Runs when prepareAsync finishes. Focus is requested just before start(), and only if the
     * player is not already playing.
     */
    override fun onPrepared(mp: MediaPlayer?) {
        if (player != null && !player.isPlaying) {
            session?.requestFocus()
            player.start()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (session == null) {
            session = AudioFocusManager(this)
        }
        // On the first command after a stop, an idle player is released and replaced so it starts
        // from a clean state. A player that is still playing is kept.
        if (!started) {
            started = true
            if (!player.isPlaying) {
                player.release()
                player = MediaPlayer()
            }
        }
        // The listeners are rebound on every command because the player is shared across service
        // instances.
        player.setOnPreparedListener(this@AudioServices)
        player.setOnCompletionListener(this@AudioServices)
        player.setOnErrorListener(this@AudioServices)
        player.isLooping = false
        // "isStop" is checked first, so it wins even when a url or sound is also given.
        if (intent?.extras?.getBoolean("isStop") == true) {
            stopPlayback()
            return Service.START_STICKY
        } else if (!intent?.extras?.getString("url", "").isNullOrEmpty()) {
            // The url branch. A path the player cannot open throws from setDataSource, and the
            // catch blocks below log it.
            val sourcePath = intent?.extras?.getString("url", "")
            try {
                // While something is playing, a new request is dropped, not queued. reset()
                // returns the player to idle, which setDataSource requires.
                if (!player.isPlaying) {
                    player.reset()
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC)
                    player.setDataSource(sourcePath.toString())
                    player.prepareAsync()
                }
            } catch (ise: IllegalStateException) {
                ise.printStackTrace()
            } catch (ioe: IOException) {
                ioe.printStackTrace()
            } catch (iae: java.lang.IllegalArgumentException) {
                iae.printStackTrace()
            }
            return Service.START_STICKY
        } else if (intent != null && intent.extras?.getInt("sound", DimenIds2.defaultSound) != 0) {
            val sound = intent?.extras?.getInt("sound", DimenIds2.defaultSound) ?: DimenIds2.defaultSound
            try {
                if (!player.isPlaying) {
                    player.reset()
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC)
                    // The numeric id is appended to an android.resource URI under this app's
                    // package name.
                    player.setDataSource(this@AudioServices, Uri.parse("android.resource://" + this.packageName + "/$sound"))
                    player.prepareAsync()
                }
            } catch (ise: IllegalStateException) {
                ise.printStackTrace()
            } catch (ioe: IOException) {
                ioe.printStackTrace()
            } catch (iae: java.lang.IllegalArgumentException) {
                iae.printStackTrace()
            }
            return Service.START_STICKY
        } else if (intent?.extras?.getInt("sound", DimenIds2.defaultSound) == 0) {
            stopPlayback()
            return Service.START_STICKY
        }
        // Reached by a null intent, for example a sticky restart. The player is set up but nothing
        // plays.
        return Service.START_STICKY
    }
}
