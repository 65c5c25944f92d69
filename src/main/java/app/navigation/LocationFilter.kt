package app.navigation

import android.location.Location

/**
 * Rejects fixes that cannot be trusted against the last accepted one: worse than [maxAccuracy]
 * metres, a speed change above [maxSpeedChange] m/s, or a jump above [maxJump] metres. After
 * [resetAfterMs] without an accepted fix the next one is taken as a new start.
 */
class LocationFilter(
    private val maxAccuracy: Int,
    private val maxSpeedChange: Int,
    private val resetAfterMs: Long,
    private val maxJump: Int
) {
    private var last: Location? = null

    fun accept(location: Location): Boolean {
        val previous = last
        val valid = when {
            previous == null || location.time - previous.time > resetAfterMs -> true
            location.time < previous.time -> false
            location.hasAccuracy() && location.accuracy > maxAccuracy -> false
            kotlin.math.abs(location.speed - previous.speed) > maxSpeedChange -> false
            else -> previous.distanceTo(location) <= maxJump
        }
        if (valid) last = Location(location)
        return valid
    }
}
