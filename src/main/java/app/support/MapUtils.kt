/*
 * Shared helpers for the map and navigation screens. They format and round distances, convert
 * coordinates between Location, GHPoint3D, LatLng and Mapbox Point, normalize bearings and
 * longitudes, capture the screen, pick speed-sign images and simplify polylines. All of them are
 * independent top-level functions with no shared state. A few read App.instance() for resources or
 * error storage, so they need the application to be initialized first.
 */
package app.support

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Rect
import android.location.Location
import android.os.Build
import android.os.Handler
import android.util.TypedValue
import android.view.PixelCopy
import android.widget.ImageView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatDelegate

import com.bumptech.glide.Glide
import com.graphhopper.util.shapes.GHPoint3D
import com.mapbox.geojson.Point
import com.mapbox.geojson.utils.PolylineUtils

import io.ixrefen.app.App
import io.ixrefen.app.api.DBApiErrorHelper
import io.ixrefen.app.utils.data.BestPoint
import io.ixrefen.goongsdk.geometry.LatLng

import app.di.DrawableIds
import app.di.StringIds

import logging.AppLogger

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlin.math.abs
import kotlin.math.ceil

import okhttp3.Request

import com.google.gson.Gson as JsonConverter

private const val unitMeters = "m"

private const val unitKilometers = "km"

/**
 * Formats the distance to a human-readable string.
 */
fun formatDistance(distance: Double): String {
    // Distances of 950 and above are shown in kilometres with one decimal, e.g. 1234 becomes
    // 1.2km. Distances above 100 up to 950 snap to a multiple of 50, e.g. 437/50 = 8.74 rounds to
    // 9, giving 450m. Everything else snaps to a multiple of 10.
    val distanceText = if (distance >= 950.0) {// around 1 km
        (NumberRounding.roundToDecimals(distance / 1000, 1)).toString() + unitKilometers
    } else if (distance > 100) {
        "${(50 * NumberRounding.roundToDecimals(distance / 50f, 0)).toInt()}" + unitMeters
    } else { // round to meters
        "${(10 * NumberRounding.roundToDecimals(distance / 10f, 0)).toInt()}" + unitMeters
    }

    return distanceText
}

/**
 * Converts a Location to a Mapbox Point.
 */
fun Location.locationToPoint(): Point {
    return Point.fromLngLat(longitude, latitude)
}

/**
 * Converts a GHPoint3D to a Mapbox Point.
 */
fun GHPoint3D.ghPointToPoint(): Point {
    return Point.fromLngLat(lon, lat)
}

/**
 * Converts a LatLng to a Mapbox Point.
 */
fun LatLng.latLngToPoint(): Point {
    return Point.fromLngLat(this.longitude, this.latitude)
}

/**
 * Converts a LatLng to a "latitude,longitude" string.
 */
fun LatLng.latLngToString(): String {
    return "${this.latitude},${this.longitude}"
}

/**
 * Checks if there is a bearing mismatch between a point and its road segment.
 */
fun isBearingMismatch(bestPoint: BestPoint): Boolean {
    // Subtracts one bearing from the other and uses the absolute gap, e.g. 200 - 20 = 180, which
    // is a mismatch.
    val bearDiff = bestPoint.bearLineString - bestPoint.bearLineStringLocation
    val absBearDiff = abs(bearDiff)

    // A gap above 330 is treated as wrapping past north: 350 and 5 give 345, then 360 - 345 = 15.
    if (absBearDiff > 330) {
        val tmp = 360 - absBearDiff
        AppLogger.debug("bear: $absBearDiff")
        if (tmp > 150) {
            return true
        }
    } else if (absBearDiff > 150) {
        return true
    }
    return false
}

/**
 * Rounds a distance value to the nearest appropriate unit.
 */
fun roundDistance(distanceInMeters: Double): Double {
    // Unlike formatDistance, the smaller bands round up with ceil, never down. For example, 1234
    // becomes 1200, 123 becomes 150, 11 becomes 20, 3 becomes 5 and 0 stays 0.
    return if (distanceInMeters >= 1000.0) { // 1 km
        NumberRounding.roundToDecimals(distanceInMeters / 1000.0, 1) * 1000.0
    } else if (distanceInMeters > 120.0) {
        50.0 * ceil(distanceInMeters / 50.0)
    } else if (distanceInMeters > 10.0) {
        10.0 * ceil(distanceInMeters / 10.0)
    } else {
        5.0 * ceil(distanceInMeters / 5.0)
    }
}

/**
 * Converts meters per second to kilometers per hour.
 */
fun metersPerSecondToKmh(metersPerSecond: Float): Double {
    // Convert meters per second to kilometers per hour
    var kmPerHour = metersPerSecond.toDouble() * 3600 / 1000
    // For example, 10 m/s gives 36.0 km/h.
    return kmPerHour
}

/**
 * Shifts a longitude above 180 back by 360.
 */
fun normalizeLongitude(longitude: Double): Double {
    var longitudeInRange = longitude

    // Bring longitudes above 180 back into the -180 to 180 range
    if (longitudeInRange > 180.0) {
        // Only one shift is applied: 190 becomes -170, but 600 becomes 240. Values below -180 are
        // returned unchanged.
        longitudeInRange -= 360
    }
    return longitudeInRange
}

/**
 * Normalizes a negative bearing value by adding 360.
 */
fun normalizeBearing(bearing: Double): Double {
    return if (bearing < 0) {
        // Adds 360 once, so -30 becomes 330 and -400 becomes -40. Values of 360 or more pass
        // through untouched.
        bearing + 360
    } else {
        bearing
    }
}

/**
 * Converts a value from density-independent pixels (dp) to pixels (px).
 */
fun dpToPxFloat(dp: Float) = dp * Resources.getSystem().displayMetrics.density

/**
 * Converts an integer value from density-independent pixels (dp) to pixels (px).
 */
fun dpToPx(dp: Int) = (dp * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Extension function to convert a number to pixels.
 */
fun Number.toPx(ctx: Context): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), ctx.resources.displayMetrics)
        .toInt()

/**
 * Checks if the app is currently in dark mode.
 */
fun isDarkMode(context: Context): Boolean {
    val currentNightMode = AppCompatDelegate.getDefaultNightMode()
    // An explicit app-wide night mode wins. Only auto-battery, follow-system and unspecified fall
    // back to the context's current configuration.
    return when (currentNightMode) {
        AppCompatDelegate.MODE_NIGHT_NO -> false
        AppCompatDelegate.MODE_NIGHT_YES -> true
        AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.MODE_NIGHT_UNSPECIFIED -> {
            // Masks out the night bits of uiMode. Undefined or unknown values are treated as light
            // mode.
            val darkMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            AppLogger.info("getDarkMode: $darkMode")
            when (darkMode) {
                Configuration.UI_MODE_NIGHT_NO -> false
                Configuration.UI_MODE_NIGHT_YES -> true
                Configuration.UI_MODE_NIGHT_UNDEFINED -> false
                else -> false
            }
        }
        else -> false
    }
}

fun logApiError(url: String, code: String, errorMessage: String, body: String, method: String) {
    // Errors from URLs containing api/push-log or api/devices are never stored. Every other
    // failure goes into the local API error store.
    if (!url.contains("api/push-log") && !url.contains("api/devices")) {
        // Passes body before method and the message last, which differs from this function's own
        // parameter order.
        DBApiErrorHelper(App.instance(), null).addLogErrorsApi(url, code, body, method, errorMessage)
    }
}

fun logRequestError(request: Request, code: String, errorMessage: String) {

    // The request body object is turned into JSON with Gson only for the curl-style debug line
    // below.
    val jsonRequest = JsonConverter().toJson(request.body)
    // Headers are left out so that auth tokens do not end up in the log
    val curlCommand = "curl -X ${request.method} ${request.url} -d '$jsonRequest'"
    AppLogger.debug("curl: $curlCommand")


    // Uses the same URL exclusions as logApiError. The body is serialized a second time for
    // storage.
    if (!request.url.toUrl().toString().contains("api/push-log") && !request.url.toUrl().toString().contains("api/devices")) {
        DBApiErrorHelper(App.instance(), null).addLogErrorsApi(
            request.url.toUrl().toString(),
            code,
            JsonConverter().toJson(request.body),
            request.method,
            errorMessage
        )
    }

}

fun Activity.captureScreen(callback: (Bitmap) -> Unit) {
    // From API 26 the capture runs asynchronously through PixelCopy and reports back on the main
    // looper. Older versions read the drawing cache synchronously and call back at once.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        captureWithPixelCopy(callback)
    } else {
        captureDrawingCache(callback)
    }
}

private fun Activity.captureDrawingCache(callback: (Bitmap) -> Unit) {
    val view = window.decorView
    // The cache has to be enabled and built before drawingCache can be read. It is destroyed only
    // after the cropped bitmap has been made.
    view.isDrawingCacheEnabled = true
    view.buildDrawingCache()
    val snapshot = view.drawingCache

    val frame = android.graphics.Rect()
    window.decorView.getWindowVisibleDisplayFrame(frame)
    val statusBarHeight = frame.top
    val displaySize = android.graphics.Point()
    windowManager.defaultDisplay.getSize(displaySize)
    val width = displaySize.x
    val height = displaySize.y

    // Cuts the status bar strip off the top: it starts at y = statusBarHeight and the height
    // shrinks by the same amount.
    val bitmap = Bitmap.createBitmap(snapshot, 0, statusBarHeight, width, height - statusBarHeight)
    view.destroyDrawingCache()
    callback(bitmap)
}

@RequiresApi(Build.VERSION_CODES.O)
private fun Activity.captureWithPixelCopy(callback: (Bitmap) -> Unit) {
    // If there is no window, nothing is captured and the callback is never invoked.
    window?.let { window ->
        val view = this.window.decorView

        val frame = Rect()
        this.window.decorView.getWindowVisibleDisplayFrame(frame)
        val statusBarHeight = frame.top
        // The bitmap and the source rect both leave out the status bar strip at the top.
        val bitmap = Bitmap.createBitmap(view.width, view.height - statusBarHeight, Bitmap.Config.ARGB_8888)
        // The view's offset in the window shifts the source rect, so the copy matches where the
        // decor view is actually drawn.
        val locationOfViewInWindow = IntArray(2)
        view.getLocationInWindow(locationOfViewInWindow)

        // PixelCopy.request can throw IllegalArgumentException, for example for an unusable source
        // rect. It is only printed here and the callback is not called.
        try {
            PixelCopy.request(
                window,
                Rect(locationOfViewInWindow[0], locationOfViewInWindow[1] + statusBarHeight, locationOfViewInWindow[0] + view.width, locationOfViewInWindow[1] + view.height),
                bitmap,
                { copyResult ->
                    if (copyResult == PixelCopy.SUCCESS) {
                        callback(bitmap)
                    }
                },
                Handler(mainLooper)
            )
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }
}

fun setSpeedSign(ivSign: ImageView, maxSpeedValue: Int) {

    // Only these exact limits have their own drawable. Any other value, such as 55 or 0, shows the
    // default sign.
    val drawable = when (maxSpeedValue) {
        5 -> DrawableIds.speedSign5
        10 -> DrawableIds.speedSign10
        15 -> DrawableIds.speedSign15
        20 -> DrawableIds.speedSign20
        25 -> DrawableIds.speedSign25
        30-> DrawableIds.speedSign30
        35 -> DrawableIds.speedSign35
        40 -> DrawableIds.speedSign40
        45 -> DrawableIds.speedSign45
        50 -> DrawableIds.speedSign50
        60 -> DrawableIds.speedSign60
        70 -> DrawableIds.speedSign70
        80 -> DrawableIds.speedSign80
        90 -> DrawableIds.speedSign90
        100 -> DrawableIds.speedSign100
        110 -> DrawableIds.speedSign110
        120 -> DrawableIds.speedSign120
        130 -> DrawableIds.speedSign130
        else -> DrawableIds.speedSignDefault
    }
    Glide.with(ivSign.context)
        .load(drawable)
        .into(ivSign)
}

fun Context.showErrorToast(throwable: Throwable, error_code: NavigationError) {
    // The message shows the NavigationError's ordinal, not its name, so reordering the enum
    // changes the code users see.
    Toast.makeText(this, this.getString(StringIds.errorMessage) + " ${error_code.ordinal}", Toast.LENGTH_LONG).show()
}

fun simplifyPolyline(points: List<LatLng?>?): List<LatLng> {
    // A null list gives an empty result, and null entries are skipped before simplifying.
    if (points == null)
        return mutableListOf()
    val mutableList = mutableListOf<Point>()
    points?.forEach {
        if (it!=null){
            mutableList.add(Point.fromLngLat(it.longitude, it.latitude))
        }
    }

    // The tolerance is compared against raw longitude and latitude values, because the points are
    // passed in as coordinates.
    val toleranceMeters = 1e-5
    // Highest quality skips the faster radial-distance pre-pass and runs only the Douglas-Peucker
    // step.
    val highestQuality = true

    // This shadows the parameter name. From here on, points means the simplified Mapbox points.
    val points = PolylineUtils.simplify(mutableList, toleranceMeters, highestQuality)

    val listLatLang = ArrayList<LatLng>()
    for (i in 0 until points.size) {
        // Mapbox Point stores longitude first, so the values are read back into LatLng's
        // latitude-then-longitude order.
        listLatLang.add(LatLng(points[i].latitude(), points[i].longitude()))
    }


    return listLatLang

}

fun getPointSpacing(numberOfPoints: Int, averageDistancePerPoint: Double): Int {
    // All arithmetic is integer. For example, with 100 points, averages of 50, 15, 7 and 3 give
    // 103, 76, 50 and 25. An average of zero or below gives 0.
    return when {
        averageDistancePerPoint > 110.0 -> numberOfPoints + 5
        averageDistancePerPoint > 80.0 -> numberOfPoints + 4
        averageDistancePerPoint >= 20.0 -> numberOfPoints + 3
        averageDistancePerPoint > 10.0 -> numberOfPoints * 3 / 4 + 1
        averageDistancePerPoint > 5.0 -> numberOfPoints / 2
        averageDistancePerPoint > 0.0 -> numberOfPoints / 4
        else -> 0
    }
}

fun Location.locationToLatLng(): LatLng {
    return LatLng(latitude, longitude)
}

fun Point.pointToLatLng(): LatLng {
    return LatLng(this.latitude(), this.longitude())
}

fun logGrpcTiming(): Boolean = false


/**
 * Adds the seconds, truncated to whole seconds, to the current time and formats it as a 24-hour
 * HH:mm time in the default locale. For example, 14:50 plus 1800.9 s gives 15:20. The date is
 * dropped, so arrivals past midnight show only the clock time.
 */
fun estimateArrivalTime(context: Context, elapsedTimeSeconds: Double): String {
    val calendar = Calendar.getInstance()
    calendar.add(Calendar.SECOND, elapsedTimeSeconds.toInt())

    val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
    val arrivalTime = sdf.format(calendar.time)

    return arrivalTime
}

fun formatDistanceText(distance: Double): String {
    val distanceRounded = (NumberRounding.roundToDecimals(distance / 1000, 1))
    // A trailing ".0" is removed, so 2000 shows as "2" while 2345 shows as "2.3".
    val strDistance = distanceRounded.toString().removeSuffix(".0")
    val strRemain = if (distance >= 1000) {

        App.instance().applicationContext.getString(
            StringIds.distanceKilometers,
            strDistance
        )
    } else if (distance < 50.0) {
        ""
    } else {
        App.instance().applicationContext.getString(
            StringIds.distanceMeters,
            distance.toInt().toString()
        )
    }
    return strRemain
}

fun String.parseIntOrZero(): Int {
    return try {
        // All dots are stripped before parsing, so "1.234" becomes 1234 and "12.5" becomes 125.
        // Non-numeric text or an Int overflow returns 0.
        this.split(".").joinToString("").toInt()
    } catch (e: Exception) {
        0
    }
}
