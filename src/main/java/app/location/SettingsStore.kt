/*
 * Persists three boolean settings in a Preferences DataStore and exposes each one as a Flow. Each
 * flow maps every Preferences snapshot from the store to its own key's value, reading false when
 * the key has never been written. Each setter writes one key on the IO dispatcher, and the store
 * then emits a new snapshot to active collectors.
 */
package app.location

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class SettingsStore(
    private val dataStore: DataStore<Preferences>
) {
    /**
     * These names are the stored identifiers. Renaming one leaves earlier saved values unread, and
     * its flow falls back to false.
     */
    private companion object Keys {
        val locationOnKey = booleanPreferencesKey("is_location_on")
        val routingKey = booleanPreferencesKey("routing")
        val backgroundKey = booleanPreferencesKey("background")
    }

    /**
     * Implements Flow directly, so each collect subscribes to the store's data afresh. It emits on
     * every snapshot, which means a change to another key re-emits this unchanged value.
     */
    private class LocationOnFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect {
                val converted: Boolean = it[locationOnKey] ?: false
                collector.emit(converted)
            }
        }
    }

    val isLocationOnFlow: Flow<Boolean> =
        LocationOnFlow(upstream = dataStore.data)


    private class RoutingFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect {
                val converted: Boolean = it[routingKey] ?: false
                collector.emit(converted)
            }
        }
    }

    val routingFlow: Flow<Boolean> = RoutingFlow(upstream = dataStore.data)

    private class BackgroundFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect {
                val converted: Boolean = it[backgroundKey] ?: false
                collector.emit(converted)
            }
        }
    }

    val backgroundFlow: Flow<Boolean> = BackgroundFlow(upstream = dataStore.data)

    /**
     * edit applies the block as one read-modify-write and suspends until the change is stored.
     */
    suspend fun setLocationOn(on: Boolean) = withContext(Dispatchers.IO) {
        dataStore.edit {
            it[locationOnKey] = on
        }
    }

    suspend fun setRouting(on: Boolean) = withContext(Dispatchers.IO) {
        dataStore.edit {
            it[routingKey] = on
        }
    }

    suspend fun setBackground(on: Boolean) = withContext(Dispatchers.IO) {
        dataStore.edit {
            it[backgroundKey] = on
        }
    }
}
