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
    /** The stand-in server's speed-camera file, as the download leaves it, read near the start of the route. */
    private fun cameras(): SpeedCamDatabaseHandler {
        val app = RuntimeEnvironment.getApplication()
        File("stubs/server/data/speedcam.db").copyTo(File(app.filesDir, "data.zip"), overwrite = true)
        return SpeedCamDatabaseHandler(app).apply { updateNearPoint(LatLng(21.01975, 105.8420)) }
    }

    @Test
    fun findsTheCameraAheadOnTheRoute() {
        val db = cameras()

        // Eastward along Trần Hưng Đạo, 20 m a point, past its speed camera (bearing 91).
        val route = (0..30).map { Point.fromLngLat(105.8420 + it * 0.0002, 21.01975) }
        val cams = db.getSpeedCamFollowRouting(route, route[0], 1, 90f)

        assertEquals(1, cams.size)
        assertEquals("Camera tốc độ Trần Hưng Đạo", cams[0].name)
        assertEquals(50, cams[0].speedMax)
        assertEquals(213.0, cams[0].distance, 5.0)
        db.close()
    }

    @Test
    fun findsTheCameraJustBeforeATurn() {
        val db = cameras()

        // East past the Trần Hưng Đạo camera, then north from the next point.
        val route = (0..11).map { Point.fromLngLat(105.8420 + it * 0.0002, 21.01975) } +
            (1..10).map { Point.fromLngLat(105.8442, 21.01975 + it * 0.0002) }
        assertEquals(listOf("Camera tốc độ Trần Hưng Đạo"), db.getSpeedCamFollowRouting(route, route[0], 1, 90f).map { it.name })
        db.close()
    }
}
