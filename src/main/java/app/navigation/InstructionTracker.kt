/*
 * Follows a driver through the steps of one route leg, fed one location at a time, and reports the
 * results through an InstructionListener. startLeg resets all state, picks the step nearest the
 * start position and loads the steps. After that, each updateLocation call goes to updateProgress.
 * updateProgress either declares the instruction point passed and calls moveToNextInstruction, or
 * records the closest approach, may speak an announcement and reports the distance left. All of
 * these methods share nextInstructionIndex, where the step being driven is index-1, plus
 * distanceCatchMap and currentPointInstruction. startLeg must run before updateLocation, because
 * currentPointInstruction is lateinit.
 */
package app.navigation

import android.location.Location
import logging.AppLogger
import app.support.roundDistance
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.turf.TurfMeasurement
import com.mapbox.turf.TurfMisc
import io.ixrefen.app.model.routerApp.LegApp
import io.ixrefen.app.model.routerApp.StepApp
import io.ixrefen.app.ui.navigation.NavigationViewModel
import io.ixrefen.app.utils.data.DistanceThreshold
import io.ixrefen.app.utils.location.InfoLocation

class InstructionTracker(
    private val navigationViewModel: NavigationViewModel,
    private val listStepApp: MutableList<StepApp> = mutableListOf(),
    private val instructionVoice: VoiceAnnouncer = VoiceAnnouncer()
) {
    private var listener: InstructionListener? = null

    /**
     * Closest-approach values are capped at this many meters, and a pass is only detected once the
     * driver has come within it.
     */
    private val distanceCatchLimit = 100
    /**
     * Meters the distance may grow past the closest approach before the instruction counts as
     * passed.
     */
    private val deviationTolerance = 5
    /**
     * Index of the step whose instruction is upcoming; the step being driven is at
     * nextInstructionIndex - 1.
     */
    private var nextInstructionIndex = 1
    /**
     * Holds at most one entry, the step being driven, keyed by nextInstructionIndex - 1.
     */
    private val currentStepMap = hashMapOf<Int, StepApp>()
    /**
     * Last point of the step being driven, where the upcoming instruction applies; only
     * updateCurrentStep sets it.
     */
    private lateinit var currentPointInstruction: Point

    // Closest distance reached to the current instruction point, keyed by step index
    private val distanceCatchMap = hashMapOf<Int, Double>()

    /**
     * Rounded distances at which the start, first and second announcements for the current step
     * were spoken; 0.0 means not yet spoken.
     */
    private var voiceStartDistance = 0.0
    private var voiceOneDistance = 0.0
    private var voiceTwoDistance = 0.0


    fun setListener(instructionListener: InstructionListener?) {
        listener = instructionListener
    }

    private fun updateProgress(location: Location) {
        if (listStepApp.getOrNull(nextInstructionIndex) == null) {
            AppLogger.logger.error("Finished")
            return
        }
        val currentPoint = Point.fromLngLat(
            location.longitude,
            location.latitude
        )
        // Straight-line distance is tested for a pass first, before the along-route distance
        // replaces it.
        var distanceToCurrentInstruction =
            TurfMeasurement.distance(currentPoint, currentPointInstruction, "meters")
        // Moving away again after having come close means the instruction was passed
        if (distanceToCurrentInstruction - distanceCatchMap[nextInstructionIndex - 1]!! > deviationTolerance
            && distanceCatchMap[nextInstructionIndex - 1]!! < distanceCatchLimit
        ) {
            AppLogger.logger.debug(
                "${nextInstructionIndex}" + " distanceToCurrentInstruction: " + distanceToCurrentInstruction + " distanceCatch" + distanceCatchMap[nextInstructionIndex - 1]!!
            )
            updateDistanceCatch(distanceToCurrentInstruction)
            moveToNextInstruction(currentPoint)
            return
        }
        // Replaces the straight-line distance with the length of the step geometry between the
        // position's projection and the instruction point.
        if (!currentPoint.equals(currentPointInstruction)) {
            val slice = TurfMisc.lineSlice(
                currentPoint,
                currentPointInstruction,
                LineString.fromLngLats(
                    currentStepMap[nextInstructionIndex - 1]!!.points
                )
            )

            distanceToCurrentInstruction =
                TurfMeasurement.length(slice, "meters")
        }
        AppLogger.logger.warn(
            "${nextInstructionIndex}" + " distanceToCurrentInstruction: " + distanceToCurrentInstruction + " distanceCatch" + distanceCatchMap[nextInstructionIndex - 1]!!
        )

        // Same pass test, now applied to the along-route distance.
        if (distanceToCurrentInstruction - distanceCatchMap[nextInstructionIndex - 1]!! > deviationTolerance
            && distanceCatchMap[nextInstructionIndex - 1]!! < distanceCatchLimit
        ) {
            AppLogger.logger.debug(
                "${nextInstructionIndex}" + " distanceToNextInstruction: " + distanceToCurrentInstruction + " distanceCatch" + distanceCatchMap[nextInstructionIndex - 1]!!
            )
            updateDistanceCatch(distanceToCurrentInstruction)
            moveToNextInstruction(currentPoint)
            return
        } else {
            updateDistanceCatch(distanceToCurrentInstruction)

            // The rounded value is both spoken and stored as the distance at which an announcement
            // was made.
            val orderId = roundDistance(distanceToCurrentInstruction)
            val distanceThreshold = instructionVoice.getThreshold(location.speed)

            // The first update of each step speaks at once. If orderId lies within 400 m above
            // distanceOne, the first-threshold announcement counts as done; if orderId is already
            // below distanceTwo, the second does too.
            if (voiceStartDistance == 0.0) {
                AppLogger.logger
                    .info("voiceStartInstruction${orderId} distanceOne${distanceThreshold.distanceOne} ")
                val build =

                    speakInstruction(
                        distanceThreshold,
                        orderId
                    )
                if (build) {
                    voiceStartDistance = orderId
                    if (orderId - distanceThreshold.distanceOne < 400) {
                        voiceOneDistance = voiceStartDistance
                    }
                    if (voiceStartDistance - distanceThreshold.distanceTwo < 0) {
                        voiceTwoDistance = voiceStartDistance
                    }
                }
            } else if (orderId < distanceThreshold.distanceThreshHoldTwo && voiceTwoDistance == 0.0) {
                val build =
                    speakInstruction(
                        distanceThreshold,
                        distanceThreshold.distanceTwo.toDouble().coerceAtMost(orderId)
                    )
                if (build) {
                    voiceTwoDistance = orderId
                    if (voiceOneDistance == 0.0) {
                        voiceOneDistance = orderId
                    }
                }
            } else if (orderId < distanceThreshold.distanceThreshHoldOne && voiceOneDistance == 0.0) {

                val build =
                    speakInstruction(
                        distanceThreshold,
                        distanceThreshold.distanceOne.toDouble().coerceAtMost(orderId)
                    )
                if (build) {
                    voiceOneDistance = orderId
                }

            }
            // Reports the rounded distance only when no pass was detected.
            listener?.onDistanceUpdated(orderId)
        }

        // Fraction of the current step still ahead. Example: 300 m left of a 1000 m step lasting
        // 120 s gives 0.3 and 36 s, and every later step's full distance and duration is added on
        // top.
        val progress =
            currentStepMap[nextInstructionIndex - 1]!!.distance.let { if (it > 0) distanceToCurrentInstruction / it else 0.0 }
        var timeToDestination =
            progress * currentStepMap[nextInstructionIndex - 1]!!.duration
        for (i in nextInstructionIndex until listStepApp.size) {
            val step = listStepApp[i]
            distanceToCurrentInstruction += step.distance
            timeToDestination += step.duration
        }
        listener?.onRouteProgress(distanceToCurrentInstruction, timeToDestination)
        // The elvis branch logs only when no listener is set.
        listener?.onRoadNameChanged(currentStepMap[nextInstructionIndex - 1]!!.name)
            ?: AppLogger.logger.error("Finished")
    }

    private fun speakInstruction(
        distanceThreshold: DistanceThreshold,
        orderId: Double
    ): Boolean {
        // Speaks only when startRerouteTimer returns true. A false return leaves the voice fields
        // at zero, so the next update tries again.
        if (navigationViewModel.startRerouteTimer()
        ) {
            listStepApp.getOrNull(nextInstructionIndex)?.let {
                listener?.speak(
                    instructionVoice.buildAnnouncement(
                        it.instruction,
                        orderId ,
                        distanceThreshold

                    )
                )
                // Returns true even without a listener, which marks the announcement as spent.
                return true
            }
        }
        return false
    }

    /**
     * Within the limit, the smallest value seen is kept; beyond it, the catch is reset to the
     * limit. Example: a catch of 30 followed by 40 stays 30, while 150 resets it to 100.
     */
    private fun updateDistanceCatch(distanceToCurrentInstruction: Double) {
        if (distanceToCurrentInstruction < distanceCatchLimit) {
            val oldDistanceCatch = distanceCatchMap[nextInstructionIndex - 1]!!
            distanceCatchMap[nextInstructionIndex - 1] =
                distanceToCurrentInstruction.coerceAtMost(oldDistanceCatch)
        } else {
            distanceCatchMap[nextInstructionIndex - 1] = distanceCatchLimit.toDouble()
        }
    }

    /**
     * Clears every announcement flag so that each new step starts with a fresh start announcement.
     */
    private fun moveToNextInstruction(currentPoint: Point) {
        nextInstructionIndex++
        AppLogger.logger.debug(
            "voiceStartInstruction${voiceStartDistance}" + " voiceOne${voiceOneDistance}" + " voiceTwo${voiceTwoDistance}"
        )
        voiceStartDistance = 0.0
        voiceOneDistance = 0.0
        voiceTwoDistance = 0.0
        // Seeds the entry so the key exists. It is overwritten after updateCurrentStep has moved
        // currentPointInstruction to the new step's end.
        distanceCatchMap[nextInstructionIndex - 1] = distanceCatchLimit.toDouble()
        // When no upcoming step remains, updateCurrentStep changes nothing, so
        // currentPointInstruction keeps the previous step's end.
        updateCurrentStep()
        listener?.onInstructionChanged(
            listStepApp.getOrNull(nextInstructionIndex),
            listStepApp.getOrNull(nextInstructionIndex + 1)
        )
        distanceCatchMap[nextInstructionIndex - 1] = distanceCatchLimit.toDouble().coerceAtMost(
            TurfMeasurement.distance(
                currentPoint,
                currentPointInstruction,
                "meters"
            )
        )
        listener?.onDistanceUpdated(TurfMeasurement.distance(
            currentPoint,
            currentPointInstruction,
            "meters"
        ))
        AppLogger.logger.debug("moveToNextInstruction: ${listStepApp.getOrNull(nextInstructionIndex)}")
    }

    /**
     * Does nothing before a leg is loaded or after the last instruction has been passed.
     */
    fun updateLocation(location: Location) {
        if (listStepApp.isEmpty() || nextInstructionIndex >= listStepApp.size) {

            AppLogger.logger.error("Finished ${nextInstructionIndex} va ${listStepApp.size}")
            return
        }
        updateProgress(location)
    }

    fun startLeg(legapp: LegApp, location: InfoLocation?) {
        val legSteps = legapp.steps
        // Runs first, so listStepApp and all per-step state are emptied even when the new leg has
        // no steps.
        reset()
        if (legSteps.isEmpty()) {
            return
        }
        var distanceToDestination = 0.0
        var timeToDestination = 0.0
        var distanceToCurrentInstruction = 0.0
        if (location != null) {
            val currentPoint = Point.fromLngLat(location.longitude, location.latitude)

            var currentProgress = Double.MAX_VALUE
            // Each step's score is the straight distance to its first point. For steps within 1000
            // m that have at least two points, it is refined to the distance to the step's line.
            // The strict comparison keeps the earliest step on ties.
            legSteps.forEachIndexed { index, step ->
                var nearestDistance = TurfMeasurement.distance(
                    currentPoint,
                    step.points[0],
                    "meters"
                )

                if (nearestDistance < 1000 && step.points.size > 1) {
                    val center = TurfMisc.nearestPointOnLine(
                        Point.fromLngLat(location.longitude, location.latitude),
                        step.points,
                        "meters"
                    )
                    nearestDistance = center.getNumberProperty("dist").toDouble()

                }
                if (nearestDistance < currentProgress) {
                    // The nearest step becomes the one being driven, so its successor is the
                    // upcoming instruction.
                    nextInstructionIndex = index + 1
                    distanceToDestination =
                        TurfMeasurement.length(
                            TurfMisc.lineSlice(
                                currentPoint,
                                step.points[step.points.size - 1],
                                LineString.fromLngLats(step.points)
                            ), "meters"
                        )
                    // Time is taken in proportion to the part of the step still ahead, with
                    // zero-length steps giving 0.
                    timeToDestination = if (step.distance > 0) distanceToDestination / step.distance * step.duration else 0.0
                    distanceToCurrentInstruction = distanceToDestination


                    currentProgress = nearestDistance

                }
            }
            AppLogger.logger.debug(
                "init nextInstructionIndex $nextInstructionIndex"
            )
            distanceCatchMap[nextInstructionIndex - 1] = distanceCatchLimit.toDouble()

        }
        // The steps must be added before updateCurrentStep, which reads listStepApp.
        listStepApp.addAll(legSteps)
        updateCurrentStep()


        // Adds every step after the one being driven. Without a location, the index stays 1 and
        // step 0 adds nothing.
        legSteps.forEachIndexed { index, step ->
            if (index >= nextInstructionIndex) {
                distanceToDestination += step.distance
                timeToDestination += step.duration
            }

        }
        AppLogger.logger.warn(
            "Instructions: ${legSteps.size} distanceToDestination $distanceToDestination timeToDestination $timeToDestination distanceToInstructions$distanceToCurrentInstruction"


                    )
        listener?.onDistanceUpdated(distanceToCurrentInstruction)
        listener?.onRouteProgress(distanceToDestination, timeToDestination)

        listener?.onInstructionChanged(
            legSteps.getOrNull(nextInstructionIndex),
            legSteps.getOrNull(nextInstructionIndex + 1)
        )
        listener?.onRoadNameChanged(
            legSteps.getOrNull(nextInstructionIndex - 1)?.name ?: ""

        )

    }

    private fun updateCurrentStep() {
        // Rebuilds only when there is an upcoming step and the step being driven has changed.
        if (nextInstructionIndex < (listStepApp.size) && !currentStepMap.containsKey(nextInstructionIndex - 1)) {
            currentStepMap.clear()
            currentStepMap[nextInstructionIndex - 1] = listStepApp[nextInstructionIndex - 1]
            currentPointInstruction =
                listStepApp[nextInstructionIndex - 1].points[listStepApp[nextInstructionIndex - 1].points.size - 1]

            AppLogger.logger.info(
                "nextInstructionIndex $nextInstructionIndex mapLineCurent" + currentStepMap[nextInstructionIndex - 1]?.points?.size
            )
        }
    }

    fun reset() {
        currentStepMap.clear()
        AppLogger.logger.info("mapDistanceCatch.clear()$distanceCatchMap for reroute")
        distanceCatchMap.clear()
        voiceStartDistance = 0.0
        voiceOneDistance = 0.0
        voiceTwoDistance = 0.0
        nextInstructionIndex = 1
        // Reseeds step 0's catch so the non-null lookups in updateProgress succeed.
        distanceCatchMap[nextInstructionIndex - 1] = distanceCatchLimit.toDouble()
        listStepApp.clear()
    }

    /**
     * Distances are in meters. onDistanceUpdated receives a rounded value from updateProgress and
     * an unrounded one from startLeg and moveToNextInstruction.
     */
    interface InstructionListener {
        fun speak(text: String)
        fun onInstructionChanged(current: StepApp?, next: StepApp?)
        fun onRoadNameChanged(roadName: String)
        fun onRouteProgress(distanceToDestination: Double, timeToDestination: Double)
        fun onDistanceUpdated(distance: Double)
    }
}
