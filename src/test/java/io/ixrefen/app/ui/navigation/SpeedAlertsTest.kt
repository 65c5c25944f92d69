/*
 * Drives east on Trần Hưng Đạo toward 21.0197,105.8467 and checks the speed alerts. Crossing the
 * 50 km/h limit must bring a spoken warning and a limit sign. Nearing the camera must bring its
 * sign and spoken alert. Two close cameras of equal priority must yield one sign.
 */
package io.ixrefen.app.ui.navigation

import com.mapbox.geojson.Point
import io.ixrefen.app.StandIn
import io.ixrefen.app.model.speedcam.MapSpeedCam
import io.ixrefen.app.utils.data.SpeedCamApp
import io.ixrefen.goongsdk.geometry.LatLng
import io.ixrefen.goongsdk.style.sources.GeoJsonSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** East on Trần Hưng Đạo, whose limit on the route (annotation.maxspeed) is 50 km/h. */
@RunWith(RobolectricTestRunner::class)
class SpeedAlertsTest : NavigationTestBase() {
    @Test
    fun goingOverTheLimitWarns() {
        startOnRoute("Trần Hưng Đạo", LatLng(21.0197, 105.8467))
        drive(21.01978, 105.8414, 90f)
        // 20 m/s is 72 km/h, above the 50 km/h limit; the first fix at the default 10 m/s is 36
        // km/h.
        for (lng in listOf(105.8420, 105.8432)) drive(21.01978, lng, 90f, speed = 20f)
        assertTrue(tts.spokenTextList.toString(), "Bạn đã vượt quá tốc độ cho phép 50 km/h" in tts.spokenTextList)
        // The sign's drawable is awaited rather than asserted at once.
        StandIn.waitFor("the speed-limit sign") { activity.binding.iconImage.drawable != null }
    }

    /** The speed camera of the speed-camera file halfway along the first block (105.84405). */
    @Test
    fun approachingACameraShowsItsSignAndSpeaksItsAlert() {
        startOnRoute("Trần Hưng Đạo", LatLng(21.0197, 105.8467))
        // Four fixes at the default 10 m/s approach the camera at 105.84405 from the west, the
        // last at 105.8432.
        for (lng in listOf(105.8414, 105.8420, 105.8426, 105.8432)) drive(21.01978, lng, 90f)
        val signs = activity.map!!.F()!!.l("popup_speed_cam_source") as GeoJsonSource
        assertEquals(105.84405, (signs.features().single().geometry() as Point).longitude(), 1e-4)
        assertTrue(tts.spokenTextList.toString(), "Chú ý, camera giao thông" in tts.spokenTextList)
    }

    /** Two cameras 10 m apart whose types share one priority: the screen shows one sign, not none. */
    @Test
    fun nearCamerasOfEqualPriorityShowOneSign() {
        startOnRoute("Trần Hưng Đạo", LatLng(21.0197, 105.8467))
        drive(21.01978, 105.8414, 90f)
        val types = MapSpeedCam().getTypeSpeedCam()
        fun cam(code: String, lat: Double, distance: Double) = SpeedCamApp(lat, 105.8440, "", 0, distance, 90f, 0, types[code]!!, "", 0)
        // The cameras are set on the view model directly. Both sit at 105.8440 and about 10 m
        // apart, with distances of 100 and 110.
        activity.navigationViewModel.followRouteLive.value =
            listOf(cam(MapSpeedCam.CAM_RE_TRAI, 21.01978, 100.0), cam(MapSpeedCam.CAM_RE_PHAI, 21.01980, 110.0))
        val signs = activity.map!!.F()!!.l("popup_speed_cam_source") as GeoJsonSource
        // Only one sign may be drawn, the camera at 21.01978 with the shorter distance of 100.
        assertEquals(listOf(21.01978), signs.features().map { (it.geometry() as Point).latitude() })
    }
}
