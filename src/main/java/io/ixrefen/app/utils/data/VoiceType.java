package io.ixrefen.app.utils.data;

import androidx.annotation.Keep;

import vd.a_2;
import vd.b_2;

@Keep
public enum VoiceType {
    VOICE,
    SOUND;

    private static final a_2<VoiceType> entries = b_2.a(values());

    public static a_2<VoiceType> getEntries() {
        return entries;
    }
}
