/*
 * Converts two kinds of routing results into the app's RouteApp, LegApp and StepApp model: an
 * OSRM-style RouteResponse with encoded polylines, and a GraphHopper GHResponse with point lists
 * and path details. Both converters turn each maneuver into one of the Vietnamese label constants
 * at the bottom, through mapTypeFormatOSRM or getTypeFormatGraphHopper. getIcon later matches
 * those same strings to drawable ids. Per-point data such as speed limits, street names, adjusted
 * speeds and seconds to the next point are stored in maps keyed by point index. getDurationFormat
 * is a separate helper that turns seconds into text.
 */
package io.ixrefen.app.model.routerApp

import com.graphhopper.GHResponse
import com.mapbox.geojson.LineString
import app.di.DrawableIds
import app.support.ghPointToPoint
import io.ixrefen.app.api.response.AnnotationObject
import io.ixrefen.app.api.response.RouteResponse
import com.mapbox.turf.TurfMeasurement as GeoUtils
import logging.AppLogger
import java.util.concurrent.TimeUnit

/**
 * Each route's polyline is decoded at precision 5, and each step's polyline is decoded the same
 * way. Step text is reworded by formatInstruction, and step types come from mapTypeFormatOSRM.
 */
fun toRouteApp(response: RouteResponse): List<RouteApp> =
    response.routes.map {
        RouteApp(
            points = LineString.fromPolyline(it.geometry, 5).coordinates(),
            geometry = it.geometry,
            distance = it.distance,
            duration = it.duration,
            legs = it.legs.map { leg ->
                AppLogger.debug("demo "+LineString.fromPolyline(it.geometry, 5).coordinates().size+ " va maxspeedSize "+ leg.annotation.maxSpeed.size)
                // Only the first of the four maps is filled on this path, with speed limits by
                // node index. The other three stay empty, while the GraphHopper converter fills
                // them with street names, adjusted speeds and per-point seconds.
                LegApp(
                    leg.distance,
                    leg.duration,
                    leg.steps.map { step ->
                        StepApp(
                            distance = step.distance,
                            duration = step.duration,
                            points = LineString.fromPolyline(step.geometry, 5).coordinates(),
                            name = step.name,
                            geometry = step.geometry,
                            typeApp = mapTypeFormatOSRM(step.maneuver.type, step.maneuver.modifier),
                            instruction = formatInstruction(step.instruction)
                        )
                    },
                    getMaxSpeedOsrm(leg.annotation),
                    HashMap(),
                    HashMap(),
                    HashMap(),
                    leg.summary
                )
            }
        )
    }

/**
 * The replacements run in order and are case-sensitive. The two-word phrases come before the bare
 * "Qẹo", so "Qẹo ngược" becomes "Quay ngược" rather than "Rẽ ngược". Each capitalised and
 * lower-case variant needs its own call.
 */
fun formatInstruction(instruction: String): String =
    instruction.replace("Qẹo ngược", "Quay ngược")
        .replace("Qẹo gắt", "Rẽ mạnh")
        .replace("Qẹo", "Rẽ")
        .replace("qẹo", "rẽ")
        .replace("gắt", "mạnh")
        .replace("Gắt", "Mạnh")
        .replace("Nghiêng", "Chếch")
        .replace("nghiêng", "chếch")
        .replace("Giữ", "Đi theo hướng")
        .replace("giữ", "đi theo hướng")

/**
 * Each unit is what remains after subtracting the larger units already taken. For example, 90061
 * gives 1 day (86400), then 1 hour from 3661, then 1 minute and 1 second: "1 Days 1 Hours 1
 * Minutes 1 Seconds".
 */
fun getDurationFormat(duration: Long): String {
    // Zero passes and prints all four units as 0. A negative value throws
    // IllegalArgumentException.
    require(duration >= 0) { "Duration must be greater than zero!" }
    val day = TimeUnit.SECONDS.toDays(duration)
    val hours = TimeUnit.SECONDS.toHours(duration - TimeUnit.DAYS.toSeconds(day))
    val minute = TimeUnit.SECONDS.toMinutes(
        duration - TimeUnit.DAYS.toSeconds(day) - TimeUnit.HOURS.toSeconds(
            hours
        )
    )
    // Converting seconds to seconds leaves the value unchanged, so this is just the remainder
    // below one minute.
    val second = TimeUnit.SECONDS.toSeconds(
        duration - TimeUnit.DAYS.toSeconds(day) - TimeUnit.HOURS.toSeconds(
            hours
        ) - TimeUnit.MINUTES.toSeconds(minute)
    )
    val seconds = StringBuilder(64)
    seconds.append(day)
    seconds.append(" Days ")
    seconds.append(hours)
    seconds.append(" Hours ")
    seconds.append(minute)
    seconds.append(" Minutes ")
    seconds.append(second)
    seconds.append(" Seconds")
    return seconds.toString()
}

/**
 * Matching is by string equality with the label constants, so changing a label's text changes both
 * its display and its icon. START reuses the left-turn icon. Labels built from UNKNOW match no
 * case and return null.
 */
fun getIcon(type: String): Int? {
    when (type) {
        START -> return DrawableIds.TURN_LEFT
        U_TURN_LEFT -> return DrawableIds.U_TURN_LEFT
        U_TURN_RIGHT -> return DrawableIds.U_TURN_RIGHT
        KEEP_LEFT -> return DrawableIds.KEEP_LEFT
        TURN_SHARP_LEFT -> return DrawableIds.TURN_SHARP_LEFT
        TURN_LEFT -> return DrawableIds.TURN_LEFT
        TURN_SLIGHT_LEFT -> return DrawableIds.TURN_SLIGHT_LEFT
        CONTINUE_ON_STREET -> return DrawableIds.CONTINUE_ON_STREET
        TURN_SLIGHT_RIGHT -> return DrawableIds.TURN_SLIGHT_RIGHT
        TURN_RIGHT -> return DrawableIds.TURN_RIGHT
        TURN_SHARP_RIGHT -> return DrawableIds.TURN_SHARP_RIGHT
        USE_ROUNDABOUT -> return DrawableIds.USE_ROUNDABOUT
        KEEP_RIGHT -> return DrawableIds.KEEP_RIGHT
        FINISH -> return DrawableIds.FINISH
    }
    return null;
}

/**
 * Each GraphHopper path becomes one RouteApp. The route's duration is the sum of the per-point
 * seconds computed below, not the path's own time.
 */
fun toRouteApp(response: GHResponse): List<RouteApp> =
    response.all.map {
        // All three maps are keyed by point index in the path's point list.
        val maxSpeed = hashMapOf<Int, Int>()
        val maxSpeedLimit = hashMapOf<Int, Int>()
        val speed = hashMapOf<Int, Double>()
        var total: Double = 0.0
        // Average speed (minus 5 km/h when above 5 km/h) per point and the seconds needed to reach the next point
        it.pathDetails["average_speed"]?.forEach { detail ->
            for (i in detail.first..detail.last) {
                // The value is parsed through its string form, so a non-numeric value throws here.
                // For example, an average of 50 is stored as 45, while 4 stays 4.
                val average = detail.value.toString().toDouble().toInt()
                maxSpeed[i] = if (average > 5) average - 5 else average
                val speedLimit = maxSpeed[i]
                if (speedLimit != null) {
                    // The last point has no following point and gets 0 seconds. For example, 100 m
                    // at 45 km/h (12.5 m/s) gives 8 seconds.
                    if (it.points.size > i + 1) {
                        speed[i] =
                            GeoUtils.distance(
                                ghPointToPoint(it.points[i]),
                                ghPointToPoint(it.points[i + 1]),
                                "meters"
                            ) / (speedLimit.toDouble() / 3.6)
                    } else {
                        speed[i] = 0.0
                    }
                } else {
                    AppLogger.warn("Khong co max speed Ko duoc vao day")
                    speed[i] = 0.0
                }
            }
        }
        // Consecutive details share their boundary point, so the route's time is summed once per point.
        total = speed.values.sum()

        it.pathDetails["max_speed"]?.filter {
            it.value != null
        }?.forEach { detail ->
            for (i in detail.first..detail.last) {
                // Detail ranges are inclusive at both ends, so at a boundary index shared by two
                // details the later detail's value overwrites the earlier one.
                maxSpeedLimit[i] = detail.value.toString().toDouble().toInt()
            }
        }

        // GraphHopper supplies points directly, so no encoded geometry exists and the geometry
        // strings stay empty.
        RouteApp(
            points = it.points.map { point ->
                ghPointToPoint(point)
            }.toMutableList(),
            geometry = "",
            distance = it.distance,
            duration = total,
            legs = if (it.legs.isEmpty()) listOf(
                LegApp(
                    it.distance,
                    total,
                    it.instructions.mapIndexed { index, instruction ->
                        StepApp(
                            distance = instruction.distance,
                            duration = instruction.time.toDouble() / 1000,
                            points = instruction.points.map { point -> ghPointToPoint(point) }
                                .toMutableList().let { data ->
                                    // A step ends where the next instruction starts
                                    if (index + 1 < it.instructions.size)
                                        // Without this extra point, a drawn step line would stop
                                        // short of where the next maneuver starts.
                                        it.instructions[index + 1].points?.firstOrNull()?.let { next ->
                                            data.add(ghPointToPoint(next))
                                        }
                                    data
                                },
                            name = instruction.name,
                            geometry = "",
                            typeApp = getTypeFormatGraphHopper(instruction.sign),
                            instruction = getTypeFormatGraphHopper(instruction.sign)
                        )
                    },
                    // Speed limit per point, 0 when the value is not a number
                    it.pathDetails["max_speed"]?.let { details ->
                        HashMap<Int, Int>().apply {
                            details.filter { detail -> detail.value != null }.forEach { detail ->
                                for (i in detail.first..detail.last) {
                                    // Unlike the maxSpeedLimit loop above, a non-numeric value
                                    // here yields 0 instead of throwing.
                                    this[i] = detail.value.toString().toDoubleOrNull()?.toInt() ?: 0
                                }
                            }
                        }
                    } ?: HashMap(),
                    // Street name per point
                    it.pathDetails["street_name"]?.let { details ->
                        HashMap<Int, String>().apply {
                            details.filter { detail -> detail.value != null }.forEach { detail ->
                                for (i in detail.first..detail.last) {
                                    this[i] = detail.value.toString()
                                }
                            }
                        }
                    } ?: HashMap(),
                    maxSpeed,
                    speed,
                    " chua lam"
                )
            ) else {
                AppLogger.debug("responseApp${it.legs}")
                // Path time is in milliseconds. Every leg receives the whole path's time and the
                // full instruction list, while its distance comes from the leg itself.
                val duration = it.time.toDouble() / 1000
                it.legs.map { leg ->
                    LegApp(
                        leg.distance,
                        duration,
                        it.instructions.mapIndexed { index, instruction ->
                            StepApp(
                                distance = instruction.distance,
                                duration = instruction.time / 1000.0,
                                points = instruction.points
                                    .map { pointDetail ->
                                        ghPointToPoint(pointDetail)
                                    }.toMutableList().apply {
                                        // The same closing point as in the single-leg branch is
                                        // appended here.
                                        if (index + 1 < it.instructions.size)
                                            it.instructions[index + 1].points?.firstOrNull()?.let { next ->
                                                add(ghPointToPoint(next))
                                            }
                                        AppLogger.debug("${instruction.sign} name${instruction.name} header ${this[0]} tail ${this[size - 1]}")
                                    },
                                name = instruction.name,
                                geometry = "",
                                typeApp = getTypeFormatGraphHopper(instruction.sign),
                                instruction = getTypeFormatGraphHopper(instruction.sign)
                            )
                        },
                        HashMap(),
                        HashMap(),
                        HashMap(),
                        HashMap(),
                        leg.departureLocation
                    )
                }
            }
        )
    }


/**
 * Produces one entry per node. When maxSpeed is shorter than nodes, the index is clamped to its
 * last element: with 3 speeds and 5 nodes, nodes 3 and 4 reuse speed 2. Each value is truncated
 * and then multiplied by 10. maxSpeed must be non-empty whenever nodes is, since the clamp would
 * otherwise yield index -1.
 */
fun getMaxSpeedOsrm(annotation: AnnotationObject) =
    HashMap<Int, Int>().apply {
        if(annotation.maxSpeed.size!=annotation.nodes.size)
        AppLogger.warn("maxSpeed.size ${annotation.maxSpeed.size} annotation.nodes ${annotation.nodes.size}")
        for (i in annotation.nodes.indices)
            this[i] = annotation.maxSpeed[(annotation.maxSpeed.size - 1).coerceAtMost(i)].toInt() * 10
    }

/**
 * Maps GraphHopper instruction sign codes to labels. Any code not listed yields UNKNOW followed by
 * the number, for example 5 gives the UNKNOW text plus "5", and getIcon returns null for it.
 */
fun getTypeFormatGraphHopper(i: Int): String = when (i) {
    -8 -> U_TURN_LEFT
    -7 -> KEEP_LEFT
    8 -> U_TURN_RIGHT
    4 -> FINISH
    0 -> CONTINUE_ON_STREET
    -1 -> TURN_SLIGHT_LEFT
    -2 -> TURN_LEFT
    -3 -> TURN_SHARP_LEFT
    6 -> USE_ROUNDABOUT
    7 -> KEEP_RIGHT
    2 -> TURN_RIGHT
    1 -> TURN_SLIGHT_RIGHT
    3 -> TURN_SHARP_RIGHT
    else -> UNKNOW + i
}

/**
 * Depart and arrive are chosen by type alone. All other types are chosen by modifier, and "uturn"
 * always maps to the left-side U-turn label. A null or unlisted modifier gives UNKNOW plus the
 * modifier text, including "null".
 */
fun mapTypeFormatOSRM(type: String, modifier: String?): String = when (type) {
    "depart" -> START
    "arrive" -> FINISH
    else -> when (modifier) {
        "left" -> TURN_LEFT
        "uturn" -> U_TURN_LEFT
        "right" -> TURN_RIGHT
        "straight" -> CONTINUE_ON_STREET
        "sharp left" -> TURN_SHARP_LEFT
        "sharp right" -> TURN_SHARP_RIGHT
        "slight right" -> TURN_SLIGHT_RIGHT
        "slight left" -> TURN_SLIGHT_LEFT
        "none" -> UNKNOW + modifier
        else -> UNKNOW + modifier
    }
}

/**
 * These strings serve both as shown instruction text and as getIcon keys, so they must stay
 * distinct from one another.
 */
val START = "bắt đầu"
val FINISH = "đến điểm đích"

val KEEP_LEFT = "Tiếp tục đi bên trái"
val TURN_LEFT = "rẽ trái"

val TURN_SHARP_LEFT =
    "vòng sang trái"

val TURN_SLIGHT_LEFT =
    "Đi chếch về bên trái"

val KEEP_RIGHT = "Tiếp tục đi bên phải"
val TURN_RIGHT = "rẽ phải"

val TURN_SHARP_RIGHT =
    "vòng sang phải"

val TURN_SLIGHT_RIGHT =
    "Đi chếch sang phải"

val U_TURN_LEFT = "quay đầu bên trái"
val U_TURN_RIGHT = "quay đầu bên phải"
val CONTINUE_ON_STREET =
    "tiếp tục đi thẳng"
/**
 * Used as a prefix, with the unmatched code or modifier appended directly and no separator.
 */
val UNKNOW = "Chưa có chỉ dẫn"

val USE_ROUNDABOUT = "bùng binh đi thẳng"
