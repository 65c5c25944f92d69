/*
 * Builds a one-line text summary of a route, for printing or logging.
 */
@file:JvmName("RouteAppKt")

package io.ixrefen.app.model.routerApp

fun RouteApp.toPrintData(): String {
    // Each leg shows only its maxSpeeds map size, so two legs print as e.g. "[maxspeed 3, maxspeed
    // 0]".
    return "PointsSize: ${this.points.size}, distance: ${this.distance},"+
            " duration: ${this.duration}, legs: ${this.legs.map { "maxspeed ${it.maxSpeeds.size}" }}"
}
