/*
 * Snaps a location to the nearest point on a polyline, choosing among vertices and perpendicular
 * feet on segments while preferring those whose bearing matches the device heading and that lie
 * within a distance threshold. findNearestSegment walks each consecutive pair of points and builds
 * three candidates per segment: both endpoints and the point where a perpendicular line through
 * the location crosses the segment. intersectSegments computes that crossing in plain
 * longitude/latitude coordinates. Each candidate competes with the running best through the same
 * three-tier rule, and the winner's properties tell the caller its distance, its segment index,
 * whether the heading matched and whether a reroute is needed.
 */
package app.support

import com.mapbox.turf.TurfMeasurement as GeoUtils
import com.mapbox.turf.models.LineIntersectsResult as IntersectionResult
import logging.AppLogger
import app.navigation.angleDifference
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.Point

abstract class RouteSnapper {
    companion object {
        // Intersection of line (x1,y1)-(x2,y2) with line (x3,y3)-(x4,y4); returned only when it lies inside both segments
        private fun intersectSegments(x1: Double,
                                      y1: Double,
                                      x2: Double,
                                      y2: Double,
                                      x3: Double,
                                      y3: Double,
                                      x4: Double,
                                      y4: Double
        ): IntersectionResult? {
            // Base result with no coordinates set; each later step copies it through toBuilder
            // because the result object is immutable.
            val l0 = IntersectionResult.builder().onLine1(false).onLine2(false).build()
            val d0 = y4 - y3
            val d1 = x2 - x1
            val d2 = x4 - x3
            val d3 = y2 - y1
            // d4 is the cross-product denominator of the two direction vectors, and it is zero
            // when the lines are parallel or coincident; because l0 has no coordinates yet, that
            // case returns null.
            val d4 = d0 * d1 - d2 * d3
            if (d4 == 0.0) {
                return if (l0.horizontalIntersection() != null && l0.verticalIntersection() != null) l0 else null
            }
            val d5 = y1 - y3
            val d6 = x1 - x3
            // d7 is the fraction along the first segment and d8 the fraction along the second; for
            // (0,0)-(2,0) against (1,-1)-(1,1), d4 = 4, d7 = d8 = 0.5, and the crossing is (1, 0).
            val d7 = (d2 * d5 - d0 * d6) / d4
            val d8 = (d1 * d5 - d3 * d6) / d4
            var l = l0.toBuilder().horizontalIntersection(x1 + d7 * d1).build().toBuilder().verticalIntersection(y1 + d7 * d3).build()

            // The bounds are strict, so a crossing exactly at either segment's endpoint counts as
            // off the segment and yields null.
            if (d7 > 0.0 && d7 < 1.0) {
                l = l.toBuilder().onLine1(true).build()
            }

            if (d8 > 0.0 && d8 < 1.0) {
                l = l.toBuilder().onLine2(true).build()
            }

            return if (l.onLine1() && l.onLine2()) l else null
        }

        // Nearest point of the polyline to pt, preferring segments whose bearing matches yawDegrees;
        // the result carries "dist", "index", "reroute" and "diffBear" properties
        fun findNearestSegment(
            pt: Point,
            yawDegrees: Float,
            distanceThreshold: Float,
            isTT: Boolean,
            coords: List<Geometry>
        ):  Feature {
            // Too few points are only logged; with none or one, the loop below does not run and
            // the sentinel feature below is returned.
            if (coords.size < 2) {
                AppLogger.instance.logError(Exception("point phai  lon hon 2"))
            }
            // The sentinel has infinite distance and reroute true, so the first candidate always
            // beats it and goes through the tier rules.
            var minTemp = Feature.fromGeometry(Point.fromLngLat(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY))

            /* khoang cach cua pha gan nhat */

            minTemp.addNumberProperty("dist", Double.POSITIVE_INFINITY)

            minTemp.addBooleanProperty("reroute", true)
            minTemp.addBooleanProperty("diffBear", false)
            // index is the segment's start vertex, and it is stored as "index" on every candidate
            // from that segment, including the end vertex h1.
            for((index, item) in coords.dropLast(1).withIndex()) {
                var h0 = Feature.fromGeometry(item)
                var h1 = Feature.fromGeometry(coords[index + 1])
                h0.addNumberProperty("dist", GeoUtils.distance(pt, h0.geometry() as Point, "meters"))
                h1.addNumberProperty("dist", GeoUtils.distance(pt, h1.geometry() as Point, "meters"))

                // w is the distance to the farther endpoint, so the perpendicular drawn below is
                // long enough on each side to cross the segment's line anywhere between the two
                // endpoints.
                val w = Math.max(h0.properties()!!["dist"].asDouble,
                    h1.properties()!!["dist"].asDouble
                )

                val startPoint = h0.geometry() as Point
                val endPoint = h1.geometry() as Point
                val angle = GeoUtils.bearing(startPoint, endPoint)


                // h2 and h3 lie w meters from pt at the segment bearing plus and minus 90 degrees;
                // the line between them is the perpendicular through pt.
                var h2 = Feature.fromGeometry(GeoUtils.destination(pt, w, normalizeBearing(angle + 90), "meters"))
                var h3 = Feature.fromGeometry(GeoUtils.destination(pt, w, normalizeBearing(angle - 90), "meters"))
                // The crossing is computed in planar longitude/latitude, which only approximates
                // the geodesic foot of the perpendicular over short segments.
                var intersection: IntersectionResult? = intersectSegments(
                    ((h2.geometry() as Point).longitude().toDouble()),
                    ((h2.geometry() as Point).latitude().toDouble()),
                    ((h3.geometry() as Point).longitude().toDouble()),
                    ((h3.geometry() as Point).latitude().toDouble()),
                    (h0.geometry() as Point).longitude().toDouble(),
                    (h0.geometry() as Point).latitude().toDouble(),
                    (h1.geometry() as Point).longitude().toDouble(),
                    (h1.geometry() as Point).latitude().toDouble()
                )

                var intersectionFeature: Feature? = null
                if (intersection != null) {
                    intersectionFeature = Feature.fromGeometry(Point.fromLngLat(intersection.horizontalIntersection()!!, intersection.verticalIntersection()!!))
                    intersectionFeature.addNumberProperty(
                        "dist",
                        GeoUtils.distance(pt, intersectionFeature.geometry() as Point, "meters")
                    )
                }



                // Tier one: a closer candidate whose bearing is within 70 degrees of the yaw, or
                // any bearing when yaw is 0 and isTT is false, and that lies within the threshold,
                // replaces the best and is marked diffBear true and reroute false.
                if (h0.getNumberProperty("dist").toDouble() < minTemp.getNumberProperty("dist").toDouble()) {
                    if (((angleDifference(yawDegrees, angle.toFloat()) < 70) || (yawDegrees == 0f && !isTT))
                        && h0.getNumberProperty("dist").toDouble() < distanceThreshold) {
                        h0.addNumberProperty("index", (index))
                        h0.addBooleanProperty("diffBear", true)
                        h0.addBooleanProperty("reroute", false)
                        minTemp = h0
                    } else if (h0.getNumberProperty("dist").toDouble() < distanceThreshold) {
                        minTemp = if (minTemp.getBooleanProperty("diffBear") != false) {
                            minTemp
                        } else {
                            h0.addNumberProperty("index", (index))
                            h0.addBooleanProperty("reroute", false)
                            h0.addBooleanProperty("diffBear", false)
                            h0
                        }
                    } else {
                        // Tier three: a closer candidate beyond the threshold replaces the best
                        // only while the best still has reroute true, so any in-threshold winner
                        // is never displaced by an out-of-threshold point.
                        val minReroute = minTemp.getBooleanProperty("reroute")
                        minTemp = if (minReroute == true) {
                            h0.addNumberProperty("index", (index))
                            h0.addBooleanProperty("reroute", true)
                            h0.addBooleanProperty("diffBear", false)
                            h0
                        } else {
                            minTemp
                        }
                    }
                }
                // The end vertex goes through the same three tiers as the start vertex, using the
                // bearing of the same segment.
                if (h1.getNumberProperty("dist").toDouble() < minTemp.getNumberProperty("dist").toDouble()) {
                    if (((angleDifference(yawDegrees, angle.toFloat()) < 70) || (yawDegrees == 0f && !isTT))
                        && h1.getNumberProperty("dist").toDouble() < distanceThreshold) {
                        h1.addNumberProperty("index", (index))
                        h1.addBooleanProperty("diffBear", true)
                        h1.addBooleanProperty("reroute", false)
                        minTemp = h1
                    } else if (h1.getNumberProperty("dist").toDouble() < distanceThreshold) {
                        minTemp = if (minTemp.getBooleanProperty("diffBear") != false) {
                            minTemp
                        } else {
                            h1.addNumberProperty("index", (index))
                            h1.addBooleanProperty("reroute", false)
                            h1.addBooleanProperty("diffBear", false)
                            h1
                        }
                    } else {
                        val minReroute = minTemp.getBooleanProperty("reroute")
                        minTemp = if (minReroute == true) {
                            h1.addNumberProperty("index", (index))
                            h1.addBooleanProperty("reroute", true)
                            h1.addBooleanProperty("diffBear", false)
                            h1
                        } else {
                            minTemp
                        }
                    }
                }
                // The perpendicular foot exists only when the crossing falls strictly inside the
                // segment, and it is ranked by the same three tiers.
                if (intersectionFeature != null) {
                    if (intersectionFeature.getNumberProperty("dist").toDouble() < minTemp.getNumberProperty("dist").toDouble()) {
                        minTemp = if ((angleDifference(yawDegrees, angle.toFloat()) < 70 || (yawDegrees == 0f && !isTT)) && intersectionFeature.getNumberProperty("dist").toDouble() < distanceThreshold) {
                            intersectionFeature.addNumberProperty("index", (index))
                            intersectionFeature.addBooleanProperty("diffBear", true)
                            intersectionFeature.addBooleanProperty("reroute", false)
                            intersectionFeature
                        } else if (intersectionFeature.getNumberProperty("dist").toDouble() < distanceThreshold) {
                            // Every candidate that can become the best has diffBear and reroute
                            // set, so the null checks here and below fall back to keeping the
                            // current best.
                            val minDiffBear = minTemp.getBooleanProperty("diffBear")
                            if (minDiffBear == null) {
                                minTemp
                            } else if (minDiffBear == false) {
                                intersectionFeature.addNumberProperty("index", (index))
                                intersectionFeature.addBooleanProperty("reroute", false)
                                intersectionFeature.addBooleanProperty("diffBear", false)
                                intersectionFeature
                            } else {
                                minTemp
                            }
                        } else {
                            val minReroute = minTemp.getBooleanProperty("reroute")
                            if (minReroute == null) {
                                minTemp
                            } else if (minReroute == true) {
                                intersectionFeature.addNumberProperty("index", (index))
                                intersectionFeature.addBooleanProperty("reroute", true)
                                intersectionFeature.addBooleanProperty("diffBear", false)
                                intersectionFeature
                            } else {
                                minTemp
                            }
                        }
                    }
                }
            }
            // If no candidate was accepted, the result is still the sentinel with infinite
            // coordinates and distance, reroute true and no index property.
            return minTemp
        }
    }
}
