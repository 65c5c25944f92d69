/*
 * Turns a list of nearby speed cameras into spoken alert text. checkSpeedCams picks a distance
 * band from the current speed and passes at most one camera of a handled type to alertSpeedCam.
 * alertSpeedCam decides whether the threshold-two or threshold-one alert is due, tracking what was
 * already spoken in three fields that reset only when a camera at other coordinates arrives. Each
 * alert first asks the view model's startRerouteTimer, and the text built from string resources
 * goes to the listener.
 */
package app.navigation

import app.di.StringIds
import app.support.formatDistanceText
import app.support.metersPerSecondToKmh
import app.support.roundDistance
import io.ixrefen.app.App
import io.ixrefen.app.ui.navigation.NavigationViewModel
import io.ixrefen.app.utils.data.DistanceThreshold
import io.ixrefen.app.utils.data.SpeedCamApp
import java.text.MessageFormat
import timber.log.Timber

/**
 * The view model gates every alert through startRerouteTimer, and the listener receives the
 * finished message text.
 */
class SpeedCamAlerter(
    private val navigationViewModel: NavigationViewModel,
    private val onUpdateListener: OnUpdateListener
) {
    /**
     * Camera whose alert markers are current; cameras are compared by latitude and longitude only.
     */
    private var lastSpeedCam: SpeedCamApp? = null

    /**
     * Rounded distances at which each alert was spoken for lastSpeedCam; 0.0 means not yet spoken.
     */
    private var lastVoiceOneDistance = 0.0
    private var lastVoiceTwoDistance = 0.0

    /**
     * The markers reset when the latitude or the longitude differs from the last camera. A
     * camera at the same coordinates keeps the old markers.
     */
    private fun alertSpeedCam(speedCam: SpeedCamApp, distanceThreshold: DistanceThreshold) {
        lastSpeedCam.let {
            if (it != null) {
                if (it.latitude != speedCam.latitude || it.longitude != speedCam.longitude) {
                    Timber.v("reset speed cam")
                    lastVoiceOneDistance = 0.0
                    lastVoiceTwoDistance = 0.0
                    lastSpeedCam = speedCam
                }
            } else {
                lastSpeedCam = speedCam
            }
        }

        // Example in the 40-60 km/h band, with thresholds 220 and 200: at 210 m the threshold-two
        // branch fires and speaks min(530, 210) = 210 m. After that both markers are nonzero, so
        // this camera is not announced again until a camera with other coordinates resets them.
        val realDistance = roundDistance(speedCam.distance)
        if (realDistance < distanceThreshold.distanceThreshHoldTwo && lastVoiceTwoDistance == 0.0) {
            Timber.v("voice two $speedCam")
            // If startRerouteTimer returns false, nothing is marked, so the same alert is tried
            // again on the next call.
            if (navigationViewModel.startRerouteTimer() == false) {
                return
            }
            // Marking threshold one here as well keeps the other branch from speaking for this
            // camera afterward.
            if (lastVoiceOneDistance == 0.0) {
                lastVoiceOneDistance = realDistance
            }
            lastVoiceTwoDistance = realDistance
            onUpdateListener.onVoiceAlert(
                buildAlertMessage(
                    distanceThreshold.distanceTwo.toDouble().coerceAtMost(realDistance),
                    speedCam
                )
            )
        } else if (realDistance < distanceThreshold.distanceThreshHoldOne && lastVoiceOneDistance == 0.0) {
            Timber.v("voice one $speedCam")
            if (navigationViewModel.startRerouteTimer() == false) {
                return
            }
            // This alert speaks the smaller of distanceOne and the actual distance.
            lastVoiceOneDistance = realDistance
            onUpdateListener.onVoiceAlert(
                buildAlertMessage(
                    distanceThreshold.distanceOne.toDouble().coerceAtMost(realDistance),
                    speedCam
                )
            )
        }
    }

    private fun buildAlertMessage(distance: Double, speedCam: SpeedCamApp): String {
        // Text is chosen by type code. 701 and 702 use a fixed string with no arguments. 127, 801
        // and 803 fill in speedMax and the formatted distance. 420 and 421 do the same but switch
        // to a no-distance string when the formatted distance is empty or "0". Any other code is
        // logged and yields an empty string.
        return if (speedCam.type.speedCam == "702" || speedCam.type.speedCam == "701") {
            "${MessageFormat.format(App.getInstance().applicationContext.getString(StringIds.speed_cam_alert))}"
        } else if (speedCam.type.speedCam == "127" || speedCam.type.speedCam == "801") {
            return "${MessageFormat.format(App.getInstance().applicationContext.getString(StringIds.speed_cam_limit_alert),
                speedCam.speedMax,
                formatDistanceText(distance))}"
        } else if (speedCam.type.speedCam == "803") {
            return "${MessageFormat.format(App.getInstance().applicationContext.getString(StringIds.speed_cam_limit_alert),
                speedCam.speedMax,
                formatDistanceText(distance))}"
        } else if (speedCam.type.speedCam == "420") {
            if (formatDistanceText(distance).isNotEmpty() && formatDistanceText(distance) != "0") {
                return "${MessageFormat.format(App.getInstance().applicationContext.getString(StringIds.speed_cam_420_alert),
                    speedCam.speedMax,
                    formatDistanceText(distance))}"
            } else {
                return "${MessageFormat.format(App.getInstance().applicationContext.getString(StringIds.speed_cam_420_alert_no_distance),
                    speedCam.speedMax)}"
            }
        } else if (speedCam.type.speedCam == "421") {
            if (formatDistanceText(distance).isNotEmpty() && formatDistanceText(distance) != "0") {
                return "${MessageFormat.format(App.getInstance().applicationContext.getString(StringIds.speed_cam_421_alert),
                    speedCam.speedMax,
                    formatDistanceText(distance))}"
            } else {
                return "${MessageFormat.format(App.getInstance().applicationContext.getString(StringIds.speed_cam_421_alert_no_distance),
                    speedCam.speedMax)}"
            }
        } else {
            Timber.e(Exception("not support ${speedCam.type}"))
            return ""
        }
    }

    /**
     * Maps speed to one of seven bands by km/h: above 120, then (100,120], (80,100], (60,80],
     * (40,60], (20,40], and everything else, including zero. At 90 km/h the result is distances
     * 850/800 with thresholds 440/400. In every band distanceThreshHoldTwo exceeds
     * distanceThreshHoldOne, so an approaching camera crosses threshold two first.
     */
    fun getDistanceThreshold(speedMeterps: Float): DistanceThreshold {
        val distanceThreshold: DistanceThreshold
        val speedKmph = metersPerSecondToKmh(speedMeterps)
        if (speedKmph > 120f) {

            distanceThreshold = DistanceThreshold(
                distanceTwo = 1200,
                distanceOne = 1000,
                distanceThreshHoldTwo = 550,
                distanceThreshHoldOne = 500
            )
        } else if (speedKmph <= 120f && speedKmph > 100f) {
            distanceThreshold = DistanceThreshold(
                distanceTwo = 1060,
                distanceOne = 1000,
                distanceThreshHoldTwo = 550,
                distanceThreshHoldOne = 500
            )
        } else if (speedKmph <= 100f && speedKmph > 80f) {
            distanceThreshold = DistanceThreshold(
                distanceTwo = 850,
                distanceOne = 800,
                distanceThreshHoldTwo = 440,
                distanceThreshHoldOne = 400
            )
        } else if (speedKmph <= 80f && speedKmph > 60f) {
            distanceThreshold = DistanceThreshold(
                distanceTwo = 740,
                distanceOne = 700,
                distanceThreshHoldTwo = 330,
                distanceThreshHoldOne = 300
            )
        } else if (speedKmph <= 60f && speedKmph > 40f) {
            distanceThreshold = DistanceThreshold(
                distanceTwo = 530,
                distanceOne = 500,
                distanceThreshHoldTwo = 220,
                distanceThreshHoldOne = 200
            )
        } else if (speedKmph <= 40f && speedKmph > 20f) {
            distanceThreshold = DistanceThreshold(
                distanceTwo = 420,
                distanceOne = 400,
                distanceThreshHoldTwo = 170,
                distanceThreshHoldOne = 150
            )
        } else {
            distanceThreshold = DistanceThreshold(
                distanceTwo = 310,
                distanceOne = 200,
                distanceThreshHoldTwo = 110,
                distanceThreshHoldOne = 100
            )
        }
        return distanceThreshold
    }


    /**
     * Scans the list in order, hands the first camera of type 127, 420, 421, 701 or 702 to
     * alertSpeedCam, then stops. Other types are skipped, so list order decides which single
     * camera can alert per call. One band, taken from the current speed, serves the whole scan.
     */
    fun checkSpeedCams(
        speedcams: List<SpeedCamApp>,
        speedMeterps: Float
    ) {
        val distanceThreshold: DistanceThreshold =
            getDistanceThreshold(speedMeterps)
        for (speedCam in speedcams) {
            var hasCheck = false
            //cong cop
            when (speedCam.type.speedCam) {
                "127" -> {
                    alertSpeedCam(speedCam, distanceThreshold)
                    hasCheck = true
                }
                "420" -> {
                    alertSpeedCam(speedCam, distanceThreshold)
                    hasCheck = true
                }
                "421" -> {
                    alertSpeedCam(speedCam, distanceThreshold)
                    hasCheck = true
                }
                "701" -> {
                    alertSpeedCam(speedCam, distanceThreshold)
                    hasCheck = true
                }
                "702" -> {
                    alertSpeedCam(speedCam, distanceThreshold)
                    hasCheck = true
                }
            }
            // The loop ends after the first handled camera, even when no alert was spoken for it.
            if (hasCheck) {
                break
            }
        }
    }

    /**
     * Receives each finished alert message, called synchronously on whatever thread invoked
     * checkSpeedCams.
     */
    interface OnUpdateListener {
        fun onVoiceAlert(msg: String)
    }
}
