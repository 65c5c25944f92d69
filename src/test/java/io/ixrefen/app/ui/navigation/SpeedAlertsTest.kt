package io.ixrefen.app.ui.navigation

import io.ixrefen.goongsdk.geometry.LatLng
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
        for (lng in listOf(105.8420, 105.8432)) drive(21.01978, lng, 90f, speed = 20f)
        assertTrue(tts.spokenTextList.toString(), "Bạn đã vượt quá tốc độ cho phép 50 km/h" in tts.spokenTextList)
    }
}
