/*
 * Two voice output kinds, VOICE and SOUND, with getEntries returning an EnumEntries list built
 * once from values().
 */
package io.ixrefen.app.utils.data;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum VoiceType {
    VOICE,
    SOUND;

    private static final EnumEntries<VoiceType> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<VoiceType> getEntries() {
        return entries;
    }
}
