/*
 * Ties speech to audio focus: focus is requested when an utterance starts and released when it
 * finishes or fails, and isSpeaking on the service tracks the same state.
 */
package io.ixrefen.app.service

import android.speech.tts.UtteranceProgressListener

class TtsProgressListener(val service: BackgroundService) : UtteranceProgressListener() {
    override fun onStart(utteranceId: String) {
        service.isSpeaking= true; service.mAudioFocusManager.requestFocus()
    }
    override fun onDone(utteranceId: String) {
        service.isSpeaking = false; service.mAudioFocusManager.abandonFocus()
    }
    override fun onError(utteranceId: String) {
        service.isSpeaking = false; service.mAudioFocusManager.abandonFocus()
    }
}
