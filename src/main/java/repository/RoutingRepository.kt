package repository

import app.support.AppPrefs
import com.graphhopper.GHRequest
import com.graphhopper.GraphHopper
import com.graphhopper.GraphHopperConfig
import com.graphhopper.config.Profile
import com.graphhopper.reader.osm.GraphHopperOSM
import com.graphhopper.util.shapes.GHPoint
import io.ixrefen.app.api.ApiService
import io.ixrefen.app.api.DvdApiService
import io.ixrefen.app.model.routerApp.RouteApp
import io.ixrefen.app.model.routerApp.toRouteApp
import io.ixrefen.goongsdk.geometry.LatLng
import io.reactivex.Observable
import java.io.File

/**
 * Routes through [points] (start, then stops): online from /Direction, offline from the GraphHopper
 * graph kept in cacheDir/graph-cache.
 */
class RoutingRepository(private val cacheDir: File, apiService: ApiService, private val dvdApiService: DvdApiService, private val appPrefs: AppPrefs) {
    private var hopper: GraphHopper? = null

    fun getRoutes(points: List<LatLng>): Observable<List<RouteApp>> =
        if (appPrefs.isOnline()) dvdApiService.getDvdApiService()
            .getRoutes(text(points.first()), points.drop(1).joinToString(";") { text(it) })
            .map { toRouteApp(it) }
        else Observable.fromCallable {
            val response = offline().route(GHRequest(points.map { GHPoint(it.latitude, it.longitude) })
                .setProfile("car").setPathDetails(listOf("average_speed", "max_speed", "street_name")))
            if (response.hasErrors()) throw response.errors.first()
            toRouteApp(response)
        }

    fun fetchRoutes(points: List<LatLng>): Observable<List<RouteApp>> = getRoutes(points)

    private fun text(p: LatLng) = "${p.latitude},${p.longitude}"

    /** The offline graph that the data download imports (see [graphHopper]). */
    @Synchronized
    private fun offline(): GraphHopper = hopper ?: File(cacheDir, "graph-cache").path.let { dir ->
        graphHopper(cacheDir).apply {
            check(load(dir)) { "No offline routing data in $dir" }
            hopper = this
        }
    }

    companion object {
        /**
         * A GraphHopper graph for car, with max_speed, in cacheDir/graph-cache; it imports OSM data. Speeds are kept
         * to the km/h (speed_factor=1), so that the fastest route weighs the roads by their limits as the online one
         * does; a small downloaded graph is kept whole (no minimum network size).
         */
        fun graphHopper(cacheDir: File): GraphHopper = GraphHopperOSM().init(GraphHopperConfig()
            .putObject("graph.location", File(cacheDir, "graph-cache").path).putObject("prepare.min_network_size", 0)
            .putObject("graph.flag_encoders", "car|speed_factor=1|speed_bits=8").putObject("graph.encoded_values", "max_speed")
            .setProfiles(listOf(Profile("car").setVehicle("car").setWeighting("fastest"))))
    }
}
