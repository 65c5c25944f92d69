/*
 * Groups a route leg's distance, duration, steps and summary with Int-keyed maps of speeds, street
 * names and times.
 */
package io.ixrefen.app.model.routerApp

data class LegApp(
    val distance: Double,
    val duration: Double,
    val steps: List<StepApp>,
    val maxSpeeds:HashMap<Int,Int> ,
    val streetNames: HashMap<Int,String> ,
    val avgSpeeds: HashMap<Int,Int> ,
    val avgTime: HashMap<Int,Double> ,
    val summary :String
)
