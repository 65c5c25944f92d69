/*
 * Snaps a device location onto a road line drawn on the map, and picks which route alternative the
 * device is following. queryFeatures reads the rendered features in a screen box around the fix,
 * with the box size set by zoom, and appends the features of the previous query. findNearestPoint
 * projects the fix onto every LineString among them and measures distance, road direction, heading
 * mismatch and the offsets of the previous fixes held by MyLocationService. selectBestPoint keeps
 * the candidates inside a radius that grows from accuracy + 30 to accuracy + 80 metres and chooses
 * one by heading, previous-fix direction and speed limit, with selectEndPoint settling the last
 * radius. Most decisions post the chosen line with tag 1, together with excluded roads (tag 2) and
 * other eligible roads (tag 3), to the view model.
 */
package io.ixrefen.app.utils.navigation

import android.graphics.PointF
import android.graphics.RectF
import android.location.Location
import androidx.lifecycle.LifecycleObserver
import app.navigation.angleDifference
import app.navigation.hasMovingSpeed
import app.support.dpToPxFloat
import app.support.isBearingMismatch
import app.support.normalizeBearing
import app.support.normalizeLongitude
import com.mapbox.geojson.Feature
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.turf.TurfMeasurement
import com.mapbox.turf.TurfMisc
import io.ixrefen.app.model.routerApp.RouteApp
import io.ixrefen.app.ui.navigation.NavigationViewModel
import io.ixrefen.app.utils.data.BestPoint
import io.ixrefen.app.utils.data.BestRoute
import io.ixrefen.app.utils.location.InfoLocation
import io.ixrefen.app.utils.location.MyLocationService
import io.ixrefen.goongsdk.geometry.LatLng
import io.ixrefen.goongsdk.maps.IxrefenMap
import logging.AppLogger
import kotlin.math.abs

/**
 * The map is used only by queryFeatures, and the view model only receives route messages. The one
 * piece of state kept between calls is previousFeatures, which each query at zoom 14 or above
 * replaces.
 */
class NavigationMap(
    private var mapbox: IxrefenMap,
    private var navigationViewModel: NavigationViewModel
): LifecycleObserver {
    /**
     * Names of the properties on rendered road features. idKey is read twice: as a number, to
     * admit the feature at all, and as a string, which is converted to the road id.
     */
    private val speedMaxKey = "speed_max"
    private val reSpeedKey = "re_speed"
    private val onewayKey = "oneway"
    private val classKey = "class"
    private val structureKey = "structure"
    private val streetNameKey = "st_name"
    private val idKey = "id_sy"
    private val layerKey = "layer"

    /**
     * location.speed is in metres per second, so multiplying by 3.6 gives km/h before comparing
     * with the road limit. For example, 15 m/s is 54 km/h, which fails against a limit of 50. A
     * road with no speedMax counts as allowed.
     */
    private fun isSpeedAllowed(location: Location, point: BestPoint): Boolean {
        return point.speedMax?.let { maxSpeed ->
            AppLogger.debug("checkSpeedNearLocation" + maxSpeed.toFloat() + " >= " + location.speed * 3.6 + " " + point.name)
            maxSpeed.toFloat() >= location.speed * 3.6
        } ?: true
    }

    /**
     * Smallest angle between two bearings, always in 0..180. For example, 350 and 10 give abs 340,
     * and because that is over 180 the result is 360 - 340 = 20.
     */
    private fun bearingDifference(first: Double, second: Double): Double {
        val diff = abs(first - second) % 360.0
        return if (diff > 180.0) 360.0 - diff else diff
    }

    /**
     * Recursive radius search. Each pass keeps the points within currentAccuracy metres, and only
     * a pass with at least two eligible roads can return here. Otherwise the radius grows by 5 and
     * the search repeats; at maxAccuracy a non-empty set goes to selectEndPoint, and an empty one
     * returns null.
     */
    private fun selectBestPoint(points: List<BestPoint>, location: Location, currentAccuracy: Float, maxAccuracy: Float): BestPoint? {
        // The flags are recomputed on every pass because they depend on the current radius.
        // preDistance and preFixDistance come from findNearestPoint.
        points.forEach { point ->
            point.isAccuracy = point.distance <= currentAccuracy
            point.isPreAccuracy = point.preDistance <= currentAccuracy
            // preFixDistance is in metres, so this flag marks a previous fixed location lying
            // within 0.3 m of this road.
            point.isPreFixLocation = point.preFixDistance <= 0.3
        }
        // The sort happens in place, so the cast needs a list that is mutable at runtime;
        // findNearestPoint passes its own mutableListOf. Because the recursion passes the same
        // list back in, every later filter keeps nearest-first order.
        if (points.size >= 2) (points as MutableList<BestPoint>).sortWith(Comparator { o1, o2 -> compareValues(o1.distance, o2.distance) })

        // The accuracy flag has just been set for the current radius, so this keeps only
        // candidates inside it, still ordered by distance.
        val filteredPoints = points.filter { it.isAccuracy }
        val listRemoveRoute = mutableListOf<Pair<LineString, Int>>()

        if (filteredPoints.isNotEmpty()) {
            if (filteredPoints.size >= 2) {
                val nonStructuralPoints = mutableListOf<BestPoint>()
                // Roads of class major, runway or path are never eligible, and neither are one-way
                // roads whose direction isBearingMismatch rejects. Both go into the message with
                // tag 2.
                filteredPoints.forEach { point ->
                    if (point.classMap == "major" || point.classMap == "runway" || point.classMap == "path") {
                        AppLogger.verbose("remove vao duoc oto ko di duoc $point")
                        listRemoveRoute.add(Pair(point.lineString, 2))
                    } else {
                        // oneway is compared as the text "true", so any other value, including
                        // null, lets the road through.
                        if (point.isBearingMismatch() && point.oneway == "true") {
                            listRemoveRoute.add(Pair(point.lineString, 2))
                        } else {
                            nonStructuralPoints.add(point)
                        }
                    }
                }
                if (nonStructuralPoints.isNotEmpty()) {
                        // Every eligible road is tagged 3, including the one finally chosen. The
                        // chosen road is also prepended with tag 1.
                        nonStructuralPoints.map {
                        listRemoveRoute.add(Pair(it.lineString, 3))
                    }
                    // Eligible points keep the distance order, so the nearest eligible road is the
                    // default candidate.
                    val bestPoint = nonStructuralPoints.first()
                    // When exactly one road is eligible nothing returns here. The radius keeps
                    // widening, and selectEndPoint returns that road at the final pass.
                    if (nonStructuralPoints.size > 1) {
                        val bestDiffBearPoint: BestPoint? = nonStructuralPoints.minByOrNull { it.diffBear }
                        // These are the roads whose direction lies within 20 degrees of the
                        // heading, i.e. the well-aligned ones.
                        val highDiffBears = nonStructuralPoints.filter { it.diffBear < 20.0 }
                        // With no aligned road, take the smallest heading mismatch overall. With
                        // one aligned road, take it. With several, prefer those whose known limit
                        // covers the current speed, then take the smallest preFixDiffBear.
                        val finalDiffPoint = when {
                            highDiffBears.isEmpty() -> bestDiffBearPoint
                            highDiffBears.size > 1 -> {
                                // Unlike isSpeedAllowed, a road without speedMax is left out here.
                                val validSpeedPoints = highDiffBears.filter { point ->
                                    point.speedMax?.let { maxSpeed ->
                                        maxSpeed.toFloat() >= location.speed * 3.6
                                    } ?: false
                                }
                                if (validSpeedPoints.isNotEmpty()) {
                                    validSpeedPoints.minByOrNull { it.preFixDiffBear }
                                } else {
                                    highDiffBears.minByOrNull { it.preFixDiffBear }
                                }
                            }
                            else -> highDiffBears.first()
                        }
                        if (finalDiffPoint != null) {
                            when {
                                // Same mismatch and same distance means both rules picked the same
                                // road. It is kept unless the speed exceeds its limit, in which
                                // case finalDiffPoint is returned.
                                bestPoint.diffBear == finalDiffPoint.diffBear && bestPoint.distance == finalDiffPoint.distance -> {
                                    val array = listOf(Pair(bestPoint.lineString, 1))
                                    navigationViewModel.postRouteMessage(
                                        array + listRemoveRoute,
                                        bestPoint.distance.toString() + "tot nhat"
                                    )
                                    if (isSpeedAllowed(location, bestPoint)) {
                                        navigationViewModel.postRouteMessage(
                                            array + listRemoveRoute,
                                            bestPoint.distance.toString() + "best tot nhat"
                                        )
                                        return bestPoint
                                    } else {
                                        navigationViewModel.postRouteMessage(
                                            listOf(Pair(finalDiffPoint.lineString, 1)) + listRemoveRoute,
                                            finalDiffPoint.distance.toString() + "diff  tot nhat"
                                        )
                                        return finalDiffPoint
                                    }
                                }
                                // Both rules found roads with the same mismatch, so the aligned
                                // choice wins regardless of distance.
                                bestPoint.diffBear == finalDiffPoint.diffBear -> {
                                    navigationViewModel.postRouteMessage(listOf(Pair(finalDiffPoint.lineString, 1)) + listRemoveRoute, finalDiffPoint.distance.toString() + "tot nhat bestDiffBearPoint")
                                    return finalDiffPoint
                                }
                                // The aligned road fits the heading better than the nearest one.
                                // With a gap under 20 degrees, each of the three branches below
                                // returns, so the code from the distance test on runs only for
                                // gaps of 20 or more.
                                finalDiffPoint.diffBear < bestPoint.diffBear -> {
                                    if (Math.abs(finalDiffPoint.diffBear - bestPoint.diffBear) < 20) { // thong do nho song song
                                        // The nearest road runs parallel to the track from the
                                        // previous fixed location to this road. It is kept unless
                                        // the speed exceeds its limit.
                                        if (bearingDifference(bestPoint.preFixBear, bestPoint.bearLineStringLocation) < 20) { //duong gan nhat song song voi preFixBear
                                            if (!isSpeedAllowed(location, bestPoint)) {
                                                navigationViewModel.postRouteMessage(
                                                    listOf(Pair(finalDiffPoint.lineString, 1)) +
                                                        listRemoveRoute,
                                                    finalDiffPoint.distance.toString() + "diff gan nhat song song"
                                                )
                                                return finalDiffPoint
                                            } else {
                                                navigationViewModel.postRouteMessage(listOf(Pair(bestPoint.lineString, 1)) + listRemoveRoute, bestPoint.distance.toString() + "best gan nhat song song")
                                                return bestPoint
                                            }
                                        }
                                        else if(bearingDifference(finalDiffPoint.preFixBear, finalDiffPoint.bearLineStringLocation) < 20) {
                                            // The aligned road, not the nearest, is the one
                                            // parallel to the previous-fix track. It wins unless
                                            // the speed exceeds its limit.
                                            if (isSpeedAllowed(location, finalDiffPoint)) {
                                                navigationViewModel.postRouteMessage(listOf(Pair(finalDiffPoint.lineString, 1)) + listRemoveRoute, finalDiffPoint.distance.toString() + "Prefix diff song song")
                                                return finalDiffPoint
                                            } else {
                                                navigationViewModel.postRouteMessage(listOf(Pair(bestPoint.lineString, 1)) + listRemoveRoute, bestPoint.distance.toString() + "Prefix best song song")
                                                return bestPoint
                                            }
                                        }
                                        else {
                                            // Neither road is parallel to the previous-fix track,
                                            // so the nearest road is kept unless over its limit.
                                            if (!isSpeedAllowed(location, bestPoint)) {
                                                navigationViewModel.postRouteMessage(
                                                    listOf(Pair(finalDiffPoint.lineString, 1)) +
                                                        listRemoveRoute,
                                                    finalDiffPoint.distance.toString() + "UNKNOW Diff gan nhat song song"
                                                )
                                                return finalDiffPoint
                                            } else {
                                                navigationViewModel.postRouteMessage(listOf(Pair(bestPoint.lineString, 1)) + listRemoveRoute, bestPoint.distance.toString() + "UNKNOW best gan nhat song song")
                                                return bestPoint
                                            }
                                        }
                                    }
                                    // Example: nearest diffBear 45 at 4 m, aligned diffBear 5 at
                                    // 12 m, accuracy 10. The gap is 40, and the distances differ
                                    // by 8 < 10, so the last branch returns the aligned road.
                                    if (!(Math.abs(finalDiffPoint.distance - bestPoint.distance) < location.accuracy)) {
                                        // The roads lie farther apart than the accuracy. A nearest
                                        // road within 30 degrees of the heading is still kept
                                        // unless over its limit.
                                        if (bestPoint.diffBear < 30) {
                                            if (!isSpeedAllowed(location, bestPoint)) {
                                                navigationViewModel.postRouteMessage(listOf(Pair(finalDiffPoint.lineString, 1)) + listRemoveRoute, finalDiffPoint.distance.toString() + "UNKNOW gan nhat bear" + bestPoint.diffBear)
                                                return finalDiffPoint
                                            } else {
                                                navigationViewModel.postRouteMessage(
                                                    listOf(Pair(bestPoint.lineString, 1)) +
                                                        listRemoveRoute,
                                                    bestPoint.distance.toString() + "UNKNOW gan nhat bear" + bestPoint.diffBear
                                                )
                                                return bestPoint
                                            }
                                        } else if (!isSpeedAllowed(location, finalDiffPoint)) {
                                            // The nearest road is off by 30 degrees or more, but
                                            // the aligned one is over its limit, so the nearest
                                            // road is returned.
                                            navigationViewModel.postRouteMessage(
                                                listOf(Pair(bestPoint.lineString, 1)) +
                                                    listRemoveRoute,
                                                bestPoint.distance.toString() + "UNKNOW dung huong bear"
                                            )
                                            return bestPoint
                                        } else {
                                            navigationViewModel.postRouteMessage(
                                                listOf(Pair(finalDiffPoint.lineString, 1)) +
                                                    listRemoveRoute,
                                                bestPoint.distance.toString() + "UNKNOW dung huong bear"
                                            )
                                            return finalDiffPoint
                                        }
                                    } else {
                                        // Both roads lie within location accuracy of each other,
                                        // so direction decides and the aligned road is returned.
                                        navigationViewModel.postRouteMessage(listOf(Pair(finalDiffPoint.lineString, 1)) + listRemoveRoute, finalDiffPoint.distance.toString() + "dung huong chap nhan duoc")
                                        return finalDiffPoint
                                    }
                                }
                                else -> {
                                    // Reached when finalDiffPoint, chosen by preFixDiffBear, has a
                                    // larger mismatch than the nearest road. The nearest road wins
                                    // unless over its limit.
                                    AppLogger.warn("bestDiffBearPoint.diffBear > bestPoint.diffBear");
                                    if (isSpeedAllowed(location, bestPoint)) {
                                        navigationViewModel.postRouteMessage(
                                            listOf(Pair(bestPoint.lineString, 1)) + listRemoveRoute, bestPoint.distance.toString() + "best diffBear > bestPoint.diffBear")
                                        return bestPoint
                                    } else {
                                        navigationViewModel.postRouteMessage(
                                            listOf(Pair(finalDiffPoint.lineString, 1)) +
                                                listRemoveRoute,
                                            finalDiffPoint.distance.toString() + "diff diffBear > bestPoint.diffBear"
                                        )
                                        return finalDiffPoint
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // A single road in range is only checked for exclusion. Nothing returns, so the
                // search widens and selectEndPoint decides at the last radius.
                if (filteredPoints[0].classMap == "major" || filteredPoints[0].classMap == "runway" || filteredPoints[0].classMap == "path") {
                    AppLogger.verbose("remove vao duoc oto ko di duoc $filteredPoints[0]");
                    listRemoveRoute.add(Pair(filteredPoints[0].lineString, 2))
                } else {
                    if (filteredPoints[0].isBearingMismatch() && filteredPoints[0].oneway == "true") {
                        AppLogger.verbose("remove nguoc duong ${filteredPoints[0]}");
                        listRemoveRoute.add(Pair(filteredPoints[0].lineString, 2))
                    }
                }
            }
            // The recursion clamps with minOf, so the last pass lands exactly on maxAccuracy. For
            // example, with accuracy 10 the passes run at 40, 45, …, 90, which is eleven passes.
            // filteredPoints is non-empty here, as selectEndPoint requires.
            if (currentAccuracy == maxAccuracy) {
                return selectEndPoint(filteredPoints, location);
            }
        }
        // Widen the search radius by 5 per step until maxAccuracy is reached
        if(currentAccuracy>=maxAccuracy) return null
        else return selectBestPoint(points, location, minOf(currentAccuracy + 5, maxAccuracy), maxAccuracy)
    }

    /**
     * Final decision at the widest radius, so a road is always returned when points has one entry
     * or when no road is eligible. It needs a non-empty, nearest-first list. The rules follow
     * selectBestPoint, but some branches test a different road's speed and check the distance gap
     * before the bearing.
     */
    private fun selectEndPoint(points: List<BestPoint>, location: Location): BestPoint? {
        val listRemoveRoute = mutableListOf<Pair<LineString, Int>>()
        // With a single road in range, that road is returned even if its class or one-way
        // direction would exclude it.
        if (points.size >= 2) {
            val nonStructuralPoints = mutableListOf<BestPoint>()
            points.forEach { point ->
                if (point.classMap == "major" || point.classMap == "runway" || point.classMap == "path") {
                    AppLogger.verbose("remove vao duoc oto ko di duoc $point")
                    listRemoveRoute.add(Pair(point.lineString, 2))
                }
                else {
                    if (point.isBearingMismatch() && point.oneway == "true") {
                        listRemoveRoute.add(Pair(point.lineString, 2))
                    } else {
                        nonStructuralPoints.add(point)
                    }
                }
            }
            if (nonStructuralPoints.isNotEmpty()) {
                nonStructuralPoints.map {
                    listRemoveRoute.add(Pair(it.lineString, 3))
                }
                // This is the nearest eligible road, because the list arrives sorted by distance.
                val bestPoint = nonStructuralPoints.first()
                if (nonStructuralPoints.size > 1) {
                    val bestDiffBearPoint: BestPoint? = nonStructuralPoints.minByOrNull { it.diffBear }
                    val highDiffBears = nonStructuralPoints.filter { it.diffBear < 20.0 }
                    // Chosen by the same rule as finalDiffPoint in selectBestPoint.
                    val smallestDiffBearPoint = when {
                        highDiffBears.isEmpty() -> bestDiffBearPoint
                        highDiffBears.size > 1 -> {
                            val validSpeedPoints = highDiffBears.filter { point ->
                                point.speedMax?.let { maxSpeed ->
                                    maxSpeed.toFloat() >= location.speed * 3.6
                                } ?: false
                            }

                            if (validSpeedPoints.isNotEmpty()) {
                                validSpeedPoints.minByOrNull { it.preFixDiffBear }
                            } else {
                                highDiffBears.minByOrNull { it.preFixDiffBear }
                            }
                        }
                        else -> highDiffBears.first()
                    }
                    if (smallestDiffBearPoint != null) {
                        when {
                            bestPoint.diffBear == smallestDiffBearPoint.diffBear && bestPoint.distance == smallestDiffBearPoint.distance -> {
                                navigationViewModel.postRouteMessage(
                                    listOf(Pair(bestPoint.lineString, 1)) + listRemoveRoute,
                                    bestPoint.distance.toString() + "End tot nhat"
                                )
                                return bestPoint
                            }
                            bestPoint.diffBear == smallestDiffBearPoint.diffBear -> {
                                navigationViewModel.postRouteMessage(
                                    listOf(Pair(smallestDiffBearPoint.lineString, 1)) + listRemoveRoute,
                                    smallestDiffBearPoint.distance.toString() + "End tot nhat bestDiffBearPoint"
                                )
                                return smallestDiffBearPoint
                            }
                            smallestDiffBearPoint.diffBear < bestPoint.diffBear -> {
                                // With a gap under 20 degrees every branch below returns, so the
                                // distance test after it only sees gaps of 20 or more.
                                if (Math.abs(smallestDiffBearPoint.diffBear - bestPoint.diffBear) < 20) {
                                    if (bearingDifference(bestPoint.preFixBear, bestPoint.bearLineStringLocation) < 20) {
                                        // The nearest road is parallel to the previous-fix track.
                                        // It is kept unless over its limit.
                                        val selectedPoint = if (!isSpeedAllowed(location, bestPoint)) smallestDiffBearPoint else bestPoint
                                        navigationViewModel.postRouteMessage(
                                            listOf(Pair(selectedPoint.lineString, 1)) + listRemoveRoute,
                                            selectedPoint.distance.toString() + "End gan nhat song song"
                                        )
                                        return selectedPoint
                                    }
                                    else if(bearingDifference(smallestDiffBearPoint.preFixBear, smallestDiffBearPoint.bearLineStringLocation) < 20)
                                    {
                                        navigationViewModel.postRouteMessage(listOf(Pair(smallestDiffBearPoint.lineString, 1)) + listRemoveRoute, smallestDiffBearPoint.distance.toString() + "End Prefix  song song")
                                        // The aligned road is returned only when the speed is
                                        // within its limit; otherwise the nearest road is
                                        // returned.
                                        return if (isSpeedAllowed(location, smallestDiffBearPoint)) smallestDiffBearPoint else bestPoint
                                    }
                                    else {
                                        navigationViewModel.postRouteMessage(
                                            listOf(Pair(bestPoint.lineString, 1)) + listRemoveRoute,
                                            bestPoint.distance.toString() + "End UNKNOW gan nhat song song"
                                        )
                                        // Neither road is parallel to the previous-fix track, so
                                        // the nearest road is returned unless over its limit.
                                        return if (!isSpeedAllowed(location, bestPoint)) smallestDiffBearPoint else bestPoint
                                    }
                                }
                                // Here the distance gap is checked before the nearest road's
                                // heading. Roads closer together than the accuracy hand the fix to
                                // the aligned road.
                                if (Math.abs(smallestDiffBearPoint.distance - bestPoint.distance) < location.accuracy) {
                                    navigationViewModel.postRouteMessage(listOf(Pair(smallestDiffBearPoint.lineString, 1)) + listRemoveRoute, smallestDiffBearPoint.distance.toString() + "End dung huong chap nhan duoc")
                                    return smallestDiffBearPoint
                                } else {
                                    // The nearest road is within 30 degrees of the heading, so it
                                    // is returned unless over its limit. Both roads are posted,
                                    // the nearest as 1 and the aligned as 2.
                                    if (bestPoint.diffBear < 30) {
                                        navigationViewModel.postRouteMessage(listOf(Pair(bestPoint.lineString, 1), Pair(smallestDiffBearPoint.lineString, 2)) + listRemoveRoute, smallestDiffBearPoint.distance.toString() + "End UNKNOW gan nhat bear" + bestPoint.diffBear)
                                        if (!isSpeedAllowed(location, bestPoint)) {
                                            return smallestDiffBearPoint
                                        } else {
                                            return bestPoint
                                        }
                                    } else {
                                        // The nearest road is off by 30 degrees or more, so the
                                        // aligned road is returned unless its own limit is
                                        // exceeded.
                                        if (!isSpeedAllowed(location, smallestDiffBearPoint)) {
                                            navigationViewModel.postRouteMessage(
                                                listOf(Pair(bestPoint.lineString, 1)) + listRemoveRoute,
                                                bestPoint.distance.toString() + "End UNKNOW dung huong bear")
                                            return bestPoint
                                        } else {
                                            navigationViewModel.postRouteMessage(
                                                listOf(Pair(smallestDiffBearPoint.lineString, 1)) + listRemoveRoute,
                                                smallestDiffBearPoint.distance.toString() + "End UNKNOW dung huong bear")
                                            return smallestDiffBearPoint
                                        }
                                    }
                                }
                            }
                            else -> {
                                AppLogger.warn("bestDiffBearPoint.diffBear > bestPoint.diffBear");
                                // This branch tests the aligned road's limit, not the nearest
                                // road's as in selectBestPoint. When that limit is exceeded, the
                                // nearest road is returned.
                                if (!isSpeedAllowed(location, smallestDiffBearPoint)) {
                                    navigationViewModel.postRouteMessage(
                                        listOf(Pair(smallestDiffBearPoint.lineString, 1), Pair(bestPoint.lineString, 2)) + listRemoveRoute,
                                        smallestDiffBearPoint.distance.toString() + "End diffBear > bestPoint.diffBear")
                                    return bestPoint
                                } else {
                                    navigationViewModel.postRouteMessage(
                                        listOf(Pair(smallestDiffBearPoint.lineString, 1), Pair(bestPoint.lineString, 2)) + listRemoveRoute,
                                        smallestDiffBearPoint.distance.toString() + "End diffBear > bestPoint.diffBear")
                                    return smallestDiffBearPoint
                                }
                            }
                        }
                    } else {
                        navigationViewModel.postRouteMessage(listRemoveRoute, "chiu thua")
                    }
                } else {
                    // Only one road survived the exclusions, and it is returned. Tag 1 goes to
                    // points[0], the nearest road in range, which may be an excluded one.
                    val array = listOf(Pair(points[0].lineString, 1)) + listRemoveRoute
                    navigationViewModel.postRouteMessage(
                        array, "duong duy nhat"
                    )
                    return bestPoint
                }
            } else {
                // Every road in range was excluded, so the nearest one is returned anyway and
                // tagged 1 next to its own tag 2.
                val array = listOf(Pair(points[0].lineString, 1)) + listRemoveRoute
                navigationViewModel.postRouteMessage(
                    array, "duy nhat nguoc duong maxAccuracy"
                )
                return points[0]
            }
        } else {
            // One road in range, and no exclusion check is applied to it.
            val array = listOf(Pair(points[0].lineString, 1)) + listRemoveRoute
            navigationViewModel.postRouteMessage(
                array, "duy nhat maxAccuracy"
            )
            return points[0]
        }
        return null
    }

    /**
     * On the first call it stores and returns the features as they are. On later calls it returns
     * the current features followed by those from the previous query, and then stores the current
     * features for the next call.
     */
    private fun mergePreviousFeatures(features: List<Feature>): List<Feature> {
        val listFeature= mutableListOf<Feature>()
        var result = features
        if (previousFeatures.isEmpty()) {
            previousFeatures = features;
        } else {
            listFeature.addAll(features + previousFeatures)
            listFeature.distinct()
            previousFeatures = features;
            result = listFeature
        }
        AppLogger.info("listFeature" + result.size);
        return result
    }

    /**
     * Features returned by the previous query window. The list starts empty and is replaced on
     * every merge.
     */
    private var previousFeatures: List<Feature> = arrayListOf()

    /**
     * Builds one candidate per LineString feature that has a numeric id and a non-empty class,
     * then runs the radius search on them. A null or empty feature list yields no candidates, so
     * every pass filters to nothing and the result is null.
     */
    fun findNearestPoint(location: Location, features: List<Feature>?): BestPoint? {
        val bestPoints = mutableListOf<BestPoint>()
        // distinct() drops repeated features, such as those that appear in both the current and
        // the previous window after mergePreviousFeatures. Other geometries are ignored.
        features?.distinct()?.forEach { feature ->
            if (feature.geometry() is LineString) {
                val lineString = (feature.geometry() as LineString)
                val lines = lineString.coordinates()
                // The returned feature carries the snapped point, the distance as "dist" in
                // metres, and the start vertex of the matched segment as "index".
                val point =
                    TurfMisc.nearestPointOnLine(
                        Point.fromLngLat(location.longitude, location.latitude),
                        lines,
                        "meters"
                    )
                feature.getNumberProperty(idKey)?.let { id ->
                    val pointClosest = (point.geometry() as Point)
                    val oneway = feature.getStringProperty(onewayKey)
                    val maxSpeed = feature.getStringProperty(
                        speedMaxKey
                    )
                    val realTimeSpeed = feature.getStringProperty(
                        reSpeedKey
                    )
                    val classMap = feature.getStringProperty(classKey)
                    val structure = feature.getStringProperty(
                        structureKey
                    )
                    val name = feature.getStringProperty(
                        streetNameKey
                    )
                    // The id property, already checked as a number, is read again as a string and
                    // converted to Int.
                    val roadId = feature.getStringProperty(idKey).toInt()
                    val bestPoint = BestPoint(
                        pointClosest,
                        lineString,
                        oneway,
                        maxSpeed,
                        realTimeSpeed,
                        classMap,
                        structure,
                        name,
                        roadId
                    )
                    // A fix with no moving speed and a bearing of exactly 0 borrows the previous
                    // location's heading. It takes bearingFix first, then bearing when
                    // bearingFixLocation is null, and otherwise bearingFixLocation.
                    var bear = location.bearing
                    if (!hasMovingSpeed(location) && location.bearing == 0f) {
                        val prePoint = MyLocationService.instance.preInfoLocation
                        if (prePoint != null) {
                            bear = if (prePoint.bearingFix != null) {
                                prePoint.bearingFix!!
                            } else if (prePoint.bearingFixLocation == null) {
                                prePoint.bearing
                            } else {
                                prePoint.bearingFixLocation!!
                            }
                        }
                    }
                    val pointChangedBear = Point.fromLngLat(location.longitude, location.latitude)
                    // Step 0.1 m ahead along the heading and snap that probe to the same line. The
                    // bearing from the first snap to the second is the road's direction in the
                    // direction of travel.
                    val pointDestination = TurfMeasurement.destination(
                        pointChangedBear,
                        0.1,
                        bear.toDouble().normalizeLongitude(),
                        "meters"
                    )
                    val destinationPointOnLine = TurfMisc.nearestPointOnLine(pointDestination, lines, "meters")
                    val index = point.getNumberProperty("index").toInt()

                    val destinationPointOnLineNear = destinationPointOnLine.geometry() as Point

                    // If the two snapped points share a latitude or a longitude, the road
                    // direction is taken from the segment instead. This also covers a segment
                    // running exactly north–south or east–west, where every pair of snapped points
                    // shares a coordinate.
                    if (pointClosest.latitude() == destinationPointOnLineNear.latitude()
                        || pointClosest.longitude() == destinationPointOnLineNear.longitude()
                    ) {
                        // On the first segment the bearing runs from the snap point toward the
                        // next vertex. Elsewhere it runs from the segment's start vertex to the
                        // snap point.
                        if (index == 0) {
                            bestPoint.bearLineStringLocation = TurfMeasurement.bearing(
                                pointClosest,
                                lines[point.getNumberProperty("index").toInt() + 1]
                            ).normalizeBearing()
                        } else {
                            bestPoint.bearLineStringLocation =
                                TurfMeasurement.bearing(lines[point.getNumberProperty("index").toInt()], pointClosest)
                                    .normalizeBearing()
                        }
                    } else {
                        bestPoint.bearLineStringLocation =
                            TurfMeasurement.bearing(
                                pointClosest,
                                destinationPointOnLineNear
                            ).normalizeBearing()
                        // diffBear is set only on this path. After the segment fallback above, it
                        // keeps whatever value BestPoint starts with.
                        val diffBear = bearingDifference(bestPoint.bearLineStringLocation, bear.toDouble())
                        bestPoint.diffBear = diffBear
                    }
                    // This is the direction of the matched segment from the snap point toward its
                    // end vertex, independent of the heading.
                    bestPoint.bearLineString =
                        TurfMeasurement.bearing(
                            pointClosest,
                            lines[point.getNumberProperty("index").toInt() + 1]
                        ).normalizeBearing()
                    val distanceNumber = point.getNumberProperty("dist")
                    if (distanceNumber != null) {
                        bestPoint.distance = distanceNumber.toDouble()
                    }

                    // The distances from the previous location and from its fixed location to this
                    // road feed the preAccuracy and preFixLocation flags in selectBestPoint.
                    val preInfoLocation = MyLocationService.instance.preInfoLocation
                    if (preInfoLocation != null) {
                        val preDriverPoint =
                            Point.fromLngLat(preInfoLocation.longitude, preInfoLocation.latitude)
                        val preDriverPointOnLine =
                            TurfMisc.nearestPointOnLine(preDriverPoint, lineString.coordinates(), "meters")
                        val preDistanceNumber = (preDriverPointOnLine.getNumberProperty(
                            "dist"
                        ))
                        if (preDistanceNumber != null) {
                            bestPoint.preDistance = preDistanceNumber.toDouble()
                        }

                        // A previous fixed location is used only when both its coordinates are
                        // present. Otherwise preFixDistance, preFixBear and preFixDiffBear keep
                        // their defaults.
                        if (preInfoLocation.longitudeFixLocation != null && preInfoLocation.latitudeFixLocation != null) {
                            val preFixDriverPoint =
                                Point.fromLngLat(
                                    preInfoLocation.longitudeFixLocation!!,
                                    preInfoLocation.latitudeFixLocation!!
                                )
                            val preFixDriverPointOnLine =
                                TurfMisc.nearestPointOnLine(
                                    preFixDriverPoint,
                                    lineString.coordinates(),
                                    "meters"
                                )
                            val preFixDistanceNumber =
                                (preFixDriverPointOnLine.getNumberProperty("dist"))
                            if (preFixDistanceNumber != null) {
                                bestPoint.preFixDistance = preFixDistanceNumber.toDouble()
                            }
                            // This is the bearing of the track from the previous fixed location to
                            // this road's fixPoint. The branches that test for parallel roads
                            // compare it with the road direction.
                            val preFixBear = TurfMeasurement.bearing(
                                Point.fromLngLat(
                                    preInfoLocation.longitudeFixLocation!!,
                                    preInfoLocation.latitudeFixLocation!!
                                ),
                                bestPoint.fixPoint
                            ).normalizeBearing()
                            bestPoint.preFixBear = preFixBear
                            val preFixDiffBear =
                                bearingDifference(bestPoint.preFixBear, bestPoint.bearLineStringLocation)
                            bestPoint.preFixDiffBear = preFixDiffBear
                        }
                    }
                    // Roads with a null or empty class are dropped, even if they lie closest.
                    if (!bestPoint.classMap.isNullOrEmpty()) {
                        bestPoints.add(bestPoint)
                    }
                }
            }
        }
        // The radius is in metres around the reported accuracy. With accuracy 12 the search starts
        // at 42 m and widens up to 92 m.
        val currentAccuracy = location.accuracy + 30
        val maxAccuracy = location.accuracy + 80
        return selectBestPoint(bestPoints, location, currentAccuracy, maxAccuracy)
    }

    /**
     * Returns the current route index when the device still follows it. Otherwise it returns the
     * shortest-duration route that lies near the fix and points within 70 degrees of the heading,
     * or -1 when there is no such route or location is null.
     */
    fun findBestRouteIndex(listRouteApp: List<RouteApp>, index: Int, location: InfoLocation?): Int {
        location?.let {
            var bestRoute: BestRoute? = null
            val listBestRoute = mutableListOf<BestRoute>()
            listRouteApp.forEachIndexed { index_, routeApp ->
                bestRoute = null
                if (routeApp.points.size > 2) {
                    // Only the first 20 points of a route are matched, so the check concerns where
                    // each route starts.
                    val line = if (routeApp.points.size > 20) {
                        routeApp.points.subList(0, 20)
                    } else {
                        routeApp.points
                    }
                    val point = TurfMisc.nearestPointOnLine(
                        Point.fromLngLat(location.longitude, location.latitude),
                        line,
                        "meters"
                    )
                    // A route whose start lies farther than accuracy + 30 metres from the fix is
                    // skipped.
                    if (point.getNumberProperty("dist").toDouble() > (location.accuracy + 30)) {
                        return@forEachIndexed
                    }
                    val angle = location.bearing
                    val angle_ = TurfMeasurement.bearing(
                        (point.geometry() as Point),
                        line[point.getNumberProperty("index").toInt() + 1]
                    ).normalizeBearing()
                    val checkDegree = angleDifference(angle, angle_.toFloat())
                    // The current route is returned at once when its direction is within 70
                    // degrees. Otherwise it competes with the others on duration.
                    if (index_ == index && checkDegree < 70.0f) {
                        AppLogger.error(Exception("phai ko duoc moi dung" + checkDegree))
                        return index
                    } else {
                        bestRoute = BestRoute(index_, checkDegree, routeApp.duration)
                    }
                }
                bestRoute?.let { nonNullBestRoute ->
                    listBestRoute.add(nonNullBestRoute)
                }
            }
            // Sorted by ascending duration. The non-local return inside map yields the first route
            // whose direction is within 70 degrees.
            val selectedPolyline = listBestRoute.sortedWith(Comparator { o1, o2 ->
                compareValues(
                    o1.duration,
                    o2.duration
                )
            }).map {
                if (it.bearDiff < 70.0f) {
                    return it.index
                }
            }
        }
        AppLogger.info("index" + -1)
        return -1
    }

    /**
     * The fix is projected to screen pixels, and a zoom-dependent box around it is sent to
     * queryRenderedFeatures. The result is merged with the previous window.
     */
    fun queryFeatures(location: Location): List<Feature> {
        var listFiture: List<Feature>
        val pointMap: PointF =
            mapbox.projection.toScreenLocation(
                LatLng(location.latitude, location.longitude)
            )
        var width: Float
        var height: Float
        AppLogger.info("mapbox.cameraPosition" + mapbox.cameraPosition.zoom);
        // Above zoom 16 the box extends 100 dp left, right and up, but only 40 dp below the point
        // (100 - 60). All offsets are converted with dpToPxFloat.
        if (mapbox.cameraPosition.zoom > 16) {
            width = 100.0f
            height = 100.0f
            listFiture = mapbox.queryRenderedFeatures(
                RectF(
                    pointMap.x - dpToPxFloat(width),
                    pointMap.y - dpToPxFloat(width),
                    pointMap.x + dpToPxFloat(width),
                    pointMap.y + dpToPxFloat(height - 60)
                )
            )
            return mergePreviousFeatures(listFiture)
        } else if (mapbox.cameraPosition.zoom in 14.0..16.0)
            {
                    // For zoom 14 to 16 inclusive, the box extends 60 dp left, right and up and 40
                    // dp below (60 - 20).
                    width = 60.0f
                    height = 60.0f
                    listFiture = mapbox.queryRenderedFeatures(
                        RectF(
                            pointMap.x - dpToPxFloat(width),
                            pointMap.y - dpToPxFloat(width),
                            pointMap.x + dpToPxFloat(width),
                            pointMap.y + dpToPxFloat(height - 20)
                        )
                    )
                    return mergePreviousFeatures(listFiture)

        }
        // Below zoom 14 nothing is queried and previousFeatures is left untouched, so the caller
        // gets no candidates.
        return arrayListOf()
    }
}
