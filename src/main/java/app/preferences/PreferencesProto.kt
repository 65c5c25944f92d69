/*
 * Parses a DataStore preference map from a stream, and rethrows protobuf parse failures as
 * DataStore's CorruptionException under a local alias.
 */
package app.preferences

import androidx.datastore.preferences.PreferencesProto.PreferenceMap
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException

import androidx.datastore.core.CorruptionException as PreferencesException

import java.io.InputStream

public class PreferencesProto {
  public companion object Companion {
    @Throws(PreferencesException::class)
    public fun parseFrom(input: InputStream): PreferenceMap =
        try {
          PreferenceMap.parseFrom(input)
        } catch (e: InvalidProtocolBufferException) {
          // Wrapping keeps the protobuf error as the cause of the thrown exception.
          throw PreferencesException("Unable to parse preferences proto.", e)
        }
  }
}
