/*
 * Exercises SearchRepository, RoutingRepository and PlaceRepository against a BackendServer
 * started by StandIn before each test and stopped after it. The app.baseUrl property is cleared at
 * the end so the next test does not inherit a base URL. Search is tried online first, then with
 * the online preference off, when coordinates and the local Phrase box answer instead. Each
 * store() call builds a new ObjectBox store over the same application context, which lets the
 * favourites test show that data written through one store is read back through another.
 */
package repository

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.support.AppPrefs
import io.ixrefen.app.api.ApiService
import io.ixrefen.app.api.DvdApiService
import io.ixrefen.app.model.database.MyObjectBox
import io.ixrefen.app.model.database.Phrase
import io.ixrefen.app.model.database.Place
import io.ixrefen.goongsdk.geometry.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import io.ixrefen.app.StandIn
import server.BackendServer

@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    private lateinit var server: BackendServer
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = AppPrefs(context.getSharedPreferences("DATA_STORE", Context.MODE_PRIVATE))
    private fun store() = MyObjectBox.builder().androidContext(context).build()

    @Before fun start() { server = StandIn.start() }
    @After fun stop() { server.stop(); System.clearProperty("app.baseUrl") }

    private fun search() = SearchRepository(null, context, ApiService, DvdApiService, prefs, store().boxFor(Phrase::class.java))

    @Test
    fun searchOnlineThenOffline() {
        val online = search().search("hoan kiem").blockingFirst()
        assertTrue(online.toString(), online.any { it.address.startsWith("Hồ Hoàn Kiếm") && it.placeId == "pl01" })
        assertTrue(search().placeAt(LatLng(21.0288, 105.8523)).address.startsWith("Hồ Hoàn Kiếm"))

        prefs.setOnline(false)
        // Offline, a point with no local match comes back as its coordinates with five decimals,
        // so 21.0256 becomes 21.02560.
        assertEquals("21.02560 105.84630", search().placeAt(LatLng(21.0256, 105.8463)).splitAddresses.first)
        store().boxFor(Phrase::class.java).put(listOf(Phrase(0, "Ha Noi Viet Nam"), Phrase(0, "Hai Phong Viet Nam")))
        // The accented query "hà nội" matches "Ha Noi Viet Nam" but not "Hai Phong Viet Nam", so
        // offline matching ignores Vietnamese diacritics.
        assertEquals(listOf("Ha Noi Viet Nam"), search().search("hà nội").blockingFirst().map { it.address })
    }

    @Test
    fun routeBetweenTwoPlacesOfTheStandIn() {
        val routes = RoutingRepository(context.cacheDir, ApiService, DvdApiService, prefs)
            .getRoutes(listOf(LatLng(21.0287, 105.8524), LatLng(21.0243, 105.8576))).blockingFirst()
        val steps = routes.first().legs.first().steps
        assertTrue(routes.first().distance > 0 && routes.first().points.size >= 2)
        assertTrue(steps.size >= 2 && steps.last().instruction.isNotEmpty())
    }

    @Test
    fun favouritesSurviveANewStore() {
        PlaceRepository(store().boxFor(Place::class.java)).insert(Place(0, "Nhà hát Lớn", 21.0243, 105.8576, 0)).blockingAwait()
        val loaded = PlaceRepository(store().boxFor(Place::class.java)).loadAll().blockingGet()
        assertEquals(listOf("Nhà hát Lớn"), loaded.map { it.address })
        // The latitude must come back within 1e-9, not just the name.
        assertEquals(21.0243, loaded[0].latitude, 1e-9)
    }
}
