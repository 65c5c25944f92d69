package app.preferences

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.PreferencesProto.PreferenceMap
import androidx.datastore.preferences.PreferencesProto.Value
import org.junit.Assert.assertEquals
import org.junit.Test

class PreferencesProtoTest {
    @Test
    fun readsStoredPreferencesAndRejectsBrokenBytes() {
        val stored = PreferenceMap.newBuilder()
            .putPreferences("speed_limit", Value.newBuilder().setInteger(60).build()).build()
        val read = PreferencesProto.parseFrom(stored.toByteArray().inputStream())
        assertEquals(60, read.preferencesMap.getValue("speed_limit").integer)
        try {
            PreferencesProto.parseFrom(byteArrayOf(0x0A, 0x05, 0x01).inputStream())
            throw AssertionError("truncated bytes must not parse")
        } catch (expected: CorruptionException) {
        }
    }
}
