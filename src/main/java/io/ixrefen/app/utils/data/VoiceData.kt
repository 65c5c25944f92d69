/*
 * Mutable cue, either voice text or a sound, whose type is switched in place by makeSound and
 * makeVoice.
 */
package io.ixrefen.app.utils.data

import androidx.annotation.Keep

@Keep
data class VoiceData(var type: VoiceType = VoiceType.VOICE, var voice: String = "", var sound: Int) {
    constructor() : this(VoiceType.VOICE, "", 0)

    val isSound: Boolean
        get() = type == VoiceType.SOUND

    val isVoice: Boolean
        get() = type == VoiceType.VOICE

    /**
     * Mutates and returns this; the old voice text is kept, not cleared.
     */
    fun makeSound(sound: Int): VoiceData {
        type = VoiceType.SOUND
        this.sound = sound
        return this
    }

    fun makeVoice(voice: String): VoiceData {
        type = VoiceType.VOICE
        this.voice = voice
        return this
    }
}
