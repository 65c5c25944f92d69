package io.ixrefen.app.model.speedcam

import com.mapbox.geojson.Point
import io.ixrefen.goongsdk.geometry.LatLng
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SpeedCamDatabaseHandlerTest {
    @Test
    fun findsTheCameraAheadOnTheRoute() {
        val app = RuntimeEnvironment.getApplication()
        // The stand-in server's speed-camera file, as the download leaves it.
        File("stubs/server/data/speedcam.db").copyTo(File(app.filesDir, "data.zip"), overwrite = true)
        val db = SpeedCamDatabaseHandler(app)
        db.updateNearPoint(LatLng(21.01975, 105.8420))

        // Eastward along Trần Hưng Đạo, 20 m a point, past its speed camera (bearing 91).
        val route = (0..30).map { Point.fromLngLat(105.8420 + it * 0.0002, 21.01975) }
        val cams = db.getSpeedCamFollowRouting(route, route[0], 1, 90f)

        assertEquals(1, cams.size)
        assertEquals("Camera tốc độ Trần Hưng Đạo", cams[0].name)
        assertEquals(50, cams[0].speedMax)
        assertEquals(213.0, cams[0].distance, 5.0)
        db.close()
    }
}
