package app.navigation

import app.R
import app.support.formatDistanceText
import io.ixrefen.app.App
import io.ixrefen.app.utils.data.DistanceThreshold

/**
 * Wording and timing of the turn announcements. Faster driving announces earlier: the first
 * reminder comes at distanceOne (spoken under distanceThreshHoldOne), the last at distanceTwo.
 */
class VoiceAnnouncer {

    /** [speed] in m/s. */
    fun getThreshold(speed: Float): DistanceThreshold {
        val kmh = speed * 3.6f
        return when {
            kmh > 90f -> DistanceThreshold(distanceThreshHoldOne = 1050, distanceOne = 1000, distanceThreshHoldTwo = 320, distanceTwo = 300)
            kmh > 60f -> DistanceThreshold(distanceThreshHoldOne = 750, distanceOne = 700, distanceThreshHoldTwo = 220, distanceTwo = 200)
            kmh > 30f -> DistanceThreshold(distanceThreshHoldOne = 420, distanceOne = 400, distanceThreshHoldTwo = 110, distanceTwo = 100)
            else -> DistanceThreshold(distanceThreshHoldOne = 210, distanceOne = 200, distanceThreshHoldTwo = 60, distanceTwo = 50)
        }
    }

    /** "300 mét nữa, <instruction>"; just the instruction when the turn is under 50 m away. */
    fun buildAnnouncement(instruction: String, distance: Double, threshold: DistanceThreshold): String {
        val distanceText = formatDistanceText(distance)
        return if (distanceText.isEmpty()) instruction
        else App.instance().getString(R.string.voice_instruction_distance, distanceText, instruction)
    }
}
