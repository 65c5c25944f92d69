/*
 * Runs the three DownloadService calls in order on the real App. The tile download reports events
 * named map and then unZip: map, ends at 100 and leaves the unpacked .mbtiles without its zip. The
 * speed-camera download stores an SQLite file as data.zip, and cleanData then removes both files.
 * The order matters, because cleanData is checked only after both files exist.
 */
package io.ixrefen.app.api

import io.ixrefen.app.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import io.ixrefen.app.StandIn
import server.BackendServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DownloadServiceTest {
    private lateinit var server: BackendServer

    @Before fun start() { server = StandIn.start() }
    @After fun stop() { server.stop(); System.clearProperty("app.baseUrl") }

    @Test
    fun downloadsUnzipsAndCleans() {
        val context = App.getContext()
        val tiles = DownloadService.downloadTiles(context).toList().blockingGet()
        assertEquals(listOf("map", "unZip: map"), tiles.map { it.name }.distinct())
        assertEquals(100, tiles.last().process)
        val mbtiles = File(context.filesDir, "tiles/asia_vietnam.mbtiles")
        assertTrue(mbtiles.length() > 0 && !File(context.filesDir, "tiles/asia_vietnam.zip").exists())
        // Once the stream has completed, the unzipping flag must be back to false.
        assertFalse(DownloadService.isUnZipping().value!!)

        DownloadService.downloadSpeedCam(context).blockingLast()
        val db = File(context.filesDir, "data.zip")
        assertEquals("SQLite format 3", String(db.readBytes().copyOf(15)))

        DownloadService.cleanData(context)
        assertFalse(mbtiles.exists() || db.exists())
    }
}
