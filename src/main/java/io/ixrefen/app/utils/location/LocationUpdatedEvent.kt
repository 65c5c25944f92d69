/*
 * EventBus payload carrying a new fix, its derived InfoLocation if any, and a first-fix flag.
 */
package io.ixrefen.app.utils.location

import android.location.Location
import androidx.annotation.Keep

@Keep
data class LocationUpdatedEvent(val location: Location, val infoLocation: InfoLocation?, val isFirstConnected: Boolean = false)
