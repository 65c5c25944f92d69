/*
 * Plain immutable data for one intersection: bearings, entry flags, two indices and a location.
 */
package io.ixrefen.app.model.routerApp

data class IntersectionApp(
    val bearings: List<Int>,
    val entry: List<Boolean>,
    val inX: Int,
    val location: List<Double>,
    val out:Int
)
