/*
 * Plays one sound at a time from a started service, using a single MediaPlayer held in the
 * companion object, which has no instance state. onStartCommand resets the player and prepares it
 * asynchronously, from a "url" extra or a raw resource id in the "sound" extra. onPrepared then
 * requests audio focus and starts playback, and onCompletion or onError stop or reset the player
 * and give focus back. An "isStop" extra, or a sound id of 0, ends playback and stops the service.
 */
package io.ixrefen.app.service

import android.app.Service
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.IBinder
import gb.AudioFocusManager
import app.di.R
import java.io.IOException

class AudioServices : Service(), MediaPlayer.OnErrorListener ,
    MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener{

    /**
     * Companion fields are shared by all instances, so a service recreated by a sticky restart
     * finds the previous player, focus helper and isActive flag.
     */
    companion object {
        private var  player : MediaPlayer? = MediaPlayer()
        private var lastSoundId : Int = -1
        private var isActive : Boolean = false
        private var audioFocusHelper: AudioFocusManager? = null
    }

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        player!!.reset()
        audioFocusHelper?.abandonFocus()
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Stop leaves the player in the stopped state; the reset in onStartCommand returns it to idle
     * before a new data source is set.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        player!!.stop()
        audioFocusHelper?.abandonFocus()
    }

    override fun onCreate() {
        super.onCreate()
        isActive = false
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            player!!.stop()
            audioFocusHelper?.abandonFocus()
        }
        catch (_ :Exception){

        }

       }

    override fun onPrepared(mp: MediaPlayer?) {
        if(!player!!.isPlaying){
            audioFocusHelper?.requestFocus()
            player!!.start()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if(audioFocusHelper == null){
            audioFocusHelper = AudioFocusManager(this)
        }

        // The first command after creation or after stopPlayback replaces the player, unless it is
        // still playing, so running playback survives a service restart.
        if(!isActive){
            isActive = true
            if(!player!!.isPlaying) {
                player!!.release()
                player = MediaPlayer()
            }
        }
        // Listeners are set on every command because the player may just have been replaced.
        player!!.setOnPreparedListener(this)
        player!!.setOnCompletionListener(this)
        player!!.setOnErrorListener(this)
        player!!.isLooping = false

        //stop
        if(intent?.extras?.getBoolean("isStop") == true){
            stopPlayback()
            return START_STICKY
        }
        //online
        val url = intent?.extras?.getString("url","")
        if(!url.isNullOrEmpty()) {
            try {
                // While a sound is playing, a new url request is ignored rather than interrupting
                // it.
                if(!player!!.isPlaying){
                    player!!.reset()
                    player!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
                    player!!.setDataSource(url.toString())
                    player!!.prepareAsync()
                }
            }
            catch (e: IllegalStateException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
            return START_STICKY
        }
        //sound (a sticky restart brings a null intent and requests nothing)
        if(intent == null) return START_STICKY
        // A sound id of 0 means stop, while a missing "sound" extra falls back to R.raw.sound1 and
        // plays that.
        if(intent?.extras?.getInt("sound",R.raw.sound1)==0) {
            stopPlayback()
            return START_STICKY
        }
        val idRaw = intent?.extras?.getInt("sound",R.raw.sound1)?:R.raw.sound1

        try {
            if(!player!!.isPlaying){
                player!!.reset()
                player!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
                player!!.setDataSource(this, Uri.parse("android.resource://$packageName/$idRaw"))
                player!!.prepareAsync()
            }
        }
        catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }


        return START_STICKY
    }

    private fun stopPlayback() {
        try {
            player!!.stop()
        } catch (_: Exception) {
        } finally {
            audioFocusHelper?.abandonFocus()
            // Clearing the helper makes the next onStartCommand create a new AudioFocusManager.
            audioFocusHelper = null
            isActive = false
            stopSelf()
        }
    }
}
