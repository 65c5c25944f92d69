package app.navigation

import android.content.Context
import android.speech.tts.TextToSpeech
import org.robolectric.RuntimeEnvironment
import app.R
import app.support.AppPrefs
import app.support.AudioMode
import io.ixrefen.app.api.ApiService
import io.ixrefen.app.service.AudioServices
import io.ixrefen.app.utils.data.VoiceData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
class VoiceSpeakerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = AppPrefs(context.getSharedPreferences("DATA_STORE", 0))

    @Test
    fun speaksTextsThroughTextToSpeechAndSoundsThroughAudioServices() {
        val speaker = VoiceSpeaker(context, prefs, ApiService).apply { initTts() }
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)

        speaker.speak(VoiceData().makeVoice("300 mét nữa, rẽ phải"))
        assertEquals("300 mét nữa, rẽ phải", tts.lastSpokenText)

        speaker.speak(VoiceData().makeSound(R.raw.congratulations))
        val started = shadowOf(context as android.app.Application).nextStartedService
        assertEquals(AudioServices::class.java.name, started.component!!.className)
        assertEquals(R.raw.congratulations, started.getIntExtra("sound", 0))

        prefs.setVoiceMode(AudioMode.MUTED)
        tts.clearLastSpokenText()
        speaker.speak(VoiceData().makeVoice("rẽ trái"))
        assertNull(tts.lastSpokenText)
    }
}
