/*
 * Copies one max-speed entry from the stored route into the given InfoLocation; setRouteApp must
 * run first.
 */
package app.navigation

import io.ixrefen.app.model.routerApp.RouteApp
import io.ixrefen.app.utils.location.InfoLocation
import logging.AppLogger

class RouteSpeedUpdater {
    private var routeApp:RouteApp?=null
    private val defaultMaxSpeed:Int = 5
    fun applyMaxSpeed(
        speedIndex:Int,
        legIndex:Int,
        infoLocationCurrent :InfoLocation
    ){
        // A missing route or a null entry at speedIndex only logs, leaving maxSpeedFix as it was.
        routeApp?.run {
            legs?.get(legIndex)?.apply {
                maxSpeeds.let {
                    maxSpeeds[speedIndex]?.let {
                        infoLocationCurrent.maxSpeedFix = (
                            it
                        )
                    }?: AppLogger.log("maxSpeed is invalid at index $speedIndex maxSpeed size ${maxSpeeds.size}")
                }
            }
        }?: AppLogger.log("routeApp is invalid $routeApp")

    }
    fun setRouteApp(routeApp: RouteApp) {
        this.routeApp = routeApp
    }
}
