package repository

import app.support.AppPrefs
import com.graphhopper.GHRequest
import com.graphhopper.GraphHopper
import com.graphhopper.config.Profile
import com.graphhopper.routing.util.EncodingManager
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

    @Synchronized
    private fun offline(): GraphHopper = hopper ?: GraphHopper()
        .setProfiles(Profile("car").setVehicle("car").setWeighting("fastest"))
        .setEncodingManager(EncodingManager.create("car")).apply {
            check(load(File(cacheDir, "graph-cache").path)) { "No offline routing data in $cacheDir/graph-cache" }
            hopper = this
        }
}
