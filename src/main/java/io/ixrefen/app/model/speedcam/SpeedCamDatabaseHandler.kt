/*
 * Keeps an in-memory list of speed cameras near the driver and ranks them for display, reading
 * from a SQLCipher database opened read-only. updateNearPoint must run first, because it queries a
 * box of RADIUS meters around a position and replaces the speedCams list that both query methods
 * read. Until it has run, both query methods return an empty list. getSpeedCamFollowBear chooses
 * cameras by compass heading alone. getSpeedCamFollowRouting measures distance along the planned
 * route and keeps only cameras whose bearing matches the road, and both return at most four
 * cameras, nearest first.
 */
package io.ixrefen.app.model.speedcam

import android.content.Context
import android.graphics.PointF
import android.util.Base64
import androidx.core.database.getFloatOrNull
import androidx.core.database.getIntOrNull
import androidx.core.database.getStringOrNull
import app.navigation.angleDifference
import app.support.RouteSnapper
import app.support.latLngToPoint
import com.mapbox.geojson.Feature
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.turf.TurfMeasurement
import com.mapbox.turf.TurfMisc
import geometry.AngleMath as CompassMath
import geometry.AngleMath
import io.ixrefen.app.api.NativeApi
import io.ixrefen.app.utils.data.SpeedCam
import io.ixrefen.app.utils.data.SpeedCamApp
import io.ixrefen.goongsdk.geometry.LatLng
import java.io.File
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import logging.AppLogger
import net.sqlcipher.database.SQLiteDatabase

class SpeedCamDatabaseHandler(context: Context) {

    /**
     * Sentinel speed limit: routing marks rejected cameras with it and then filters out every
     * entry that carries it.
     */
    private val NO_SPEED_MAX = 1000
    /**
     * Only this many leading vertices of the sliced route are searched, which bounds the
     * per-camera snapping work.
     */
    private val MAX_POINT = 20
    /**
     * Its keys act as the allowlist of camera types in useNeededSign, and the map is also passed
     * to toTypeSpeedCamWith.
     */
    private val typeSpeedCam = MapSpeedCam().getTypeSpeedCam();
    private val BEARING_THRESHOLD: Int = 20
    /**
     * Passed to RouteSnapper.findNearestSegment as the snapping tolerance.
     */
    private val DISTANCE_THRESHOLD = 4
    private var speedCams:List<SpeedCam> = mutableListOf()
    /**
     * Meters, used both for the database bounding box and for how far along the route cameras are
     * looked for.
     */
    private val RADIUS = 2500;


    private var db:SQLiteDatabase;
    init{
        // Loads the native library named app, which the external stringFromJNI needs.
        System.loadLibrary("app")
        val pathDb=    File(context.filesDir, "data.zip");
        String(Base64.decode("UnV0dlBjV2hwMkp"+NativeApi().speedCam, Base64.DEFAULT) , Charsets.UTF_8);
        SQLiteDatabase.loadLibs(context);
        // Every query in this class goes through this handle, and there is no code that reopens
        // it.
        db= SQLiteDatabase.openDatabase(pathDb.absolutePath, String(Base64.decode("UnV0dlBjV2hwMkp"+NativeApi().speedCam, Base64.DEFAULT) , Charsets.UTF_8) , null,
            SQLiteDatabase.OPEN_READONLY);
    }

    private fun useNeededSign(value: String): Boolean {
        return typeSpeedCam.keys.contains(value);
        }
    /**
     * Moves a point, with x as latitude and y as longitude, a given distance along a great circle.
     * For example, 2500 m is 2500/6371000 ≈ 0.000392 rad ≈ 0.0225°, so heading 0 from latitude
     * 21.0 gives about 21.0225.
     */
    fun calculateDerivedPosition(point: PointF, meters: Double, heading: Double): PointF {
        val earthRadius = 6371000.0 // Earth's radius in meters

        val latitude = Math.toRadians(point.x.toDouble())
        val longitude = Math.toRadians(point.y.toDouble())

        val angularDistance = meters / earthRadius

        val headingRadians = Math.toRadians(heading)

        val newLatitude = asin(
            sin(latitude) * cos(angularDistance) +
                    cos(latitude) * sin(angularDistance) * cos(headingRadians)
        )

        val newLongitude = longitude + atan2(
            sin(headingRadians) * sin(angularDistance) * cos(latitude),
            cos(angularDistance) - sin(latitude) * sin(newLatitude)
        )

        // Wraps a longitude past the antimeridian, so 190° becomes (370 mod 360) − 180 = −170°.
        val normalizedLongitude = (newLongitude + Math.PI) % (2 * Math.PI) - Math.PI

        return PointF(Math.toDegrees(newLatitude).toFloat(), Math.toDegrees(normalizedLongitude).toFloat())
    }

    external fun stringFromJNI(): String;

     /**
      * Each cached camera gets a straight-line distance in meters from the current location. Only
      * cameras with the given idSy are kept, the nearest four survive, and the route is not
      * consulted.
      */
     fun getSpeedCamFollowBear(bearing: Float, pointCurrentLocation: Point, idSy: Int): List<SpeedCamApp> {

     val speedCamApps=speedCams.asSequence()
        .map { speedCam ->
            SpeedCamApp(
                speedCam.latitude,
                speedCam.longitude,
                speedCam.name,
                speedCam.speedMax,
                TurfMeasurement.distance(pointCurrentLocation, latLngToPoint(LatLng(speedCam.latitude,speedCam.longitude)), "meters"),
                speedCam.bearing,
                speedCam.note,
                speedCam.type,
                speedCam.stNameSy,
                speedCam.idSy
            )
        }.filter { it.idSy==idSy } .filter { speedCamApp ->
            // Keep cameras ahead of the driver and facing the driving direction
            val source = TurfMeasurement.bearing(
                pointCurrentLocation,
                latLngToPoint(LatLng(speedCamApp.latitude, speedCamApp.longitude))
            ).toFloat();
            // Compares the direction from the driver to the camera with the driver's heading.
            var di = angleDifference(source, bearing);

            // Compares the camera's own bearing with the driver's heading.
            var di1 = angleDifference(speedCamApp.bearing, bearing);

            di <= 90 && di1 <= 90
        }

        return speedCamApps.sortedBy { a -> a.distance
        }.take(4).toList();
    }
     /**
      * Cameras are rejected by giving them NO_SPEED_MAX, and the filter at the end removes them.
      * The ones left carry a distance measured along the route rather than in a straight line.
      */
     fun getSpeedCamFollowRouting(currentPoints: List<Point>, currentLocation: Point, typeSpeedCam: Int,angle: Float):List<SpeedCamApp> {

        // Cuts the route to its first RADIUS meters, so cameras farther along the route cannot
        // match.
        val longLine =TurfMisc.lineSliceAlong(LineString.fromLngLats(currentPoints),0.0,RADIUS.toDouble(),"meters");


        if (longLine.coordinates().size<2){
            return listOf();
        }
        val line = longLine.coordinates();

        val pointInLine = line.take(MAX_POINT);
        if (pointInLine.size<2){
            return listOf();
        }
        // Turf adds an "index" property to the result, which is the index of the segment's
        // starting vertex. The later comparisons use it to order positions along the route.
        val nearest = TurfMisc.nearestPointOnLine(currentLocation, pointInLine);
        val speedCamsFilter=speedCams.map({ speedCam ->
            val pointSpeedCam = latLngToPoint(LatLng(speedCam.latitude,speedCam.longitude));

            val nearestPointOnLine = RouteSnapper.findNearestSegment(
                pointSpeedCam,
                speedCam.bearing,
                DISTANCE_THRESHOLD.toFloat(),
                true,
                pointInLine);
            // A snap result flagged reroute means the camera could not be matched to this route,
            // so it is rejected.
            if (nearestPointOnLine.getBooleanProperty("reroute")) {
                SpeedCamApp(speedCam.latitude, speedCam.longitude, speedCam.name, NO_SPEED_MAX, 0.0, speedCam.bearing, speedCam.note, speedCam.type, speedCam.stNameSy, speedCam.idSy)
            }else {
                val segmentSpeedCam1 = mutableListOf<Feature>();
                // The camera must lie on the route ahead of the current position
                if (nearest.getNumberProperty("index") as Int <= nearestPointOnLine.getNumberProperty("index")as Int ) {
                    if ( nearest.getNumberProperty("index") as Int == nearestPointOnLine.getNumberProperty("index")as Int ) {

                        // When the driver and the camera share a segment, the camera is behind if
                        // it is closer to the segment start than the driver is.
                        if (TurfMeasurement.distance(pointInLine[nearest.getNumberProperty("index") as Int], nearest.geometry() as Point) > TurfMeasurement.distance(pointInLine[nearest.getNumberProperty("index") as Int],pointSpeedCam) ) {
                            return@map   SpeedCamApp(speedCam.latitude, speedCam.longitude, speedCam.name, NO_SPEED_MAX, 0.0, speedCam.bearing, speedCam.note, speedCam.type, speedCam.stNameSy, speedCam.idSy);
                            }

                        }
                    segmentSpeedCam1.add(nearest)
                    segmentSpeedCam1.add(nearestPointOnLine)

                // Route segment from the current position to the camera
                var lt: MutableList<Point> = mutableListOf();
                lt.add(segmentSpeedCam1[0].geometry() as Point)
                // Adds the vertices between the two snap points. For example, a driver at index 2
                // and a camera at index 5 add pointInLine[3] through pointInLine[5].
                for (j in ((segmentSpeedCam1[0].getNumberProperty("index") as Int + 1)..(segmentSpeedCam1[1].getNumberProperty("index") as Int + 1 - 1))) {
                    lt.add(pointInLine[j]);
                }
                lt.add(segmentSpeedCam1[1].geometry() as Point )

                val lc: Point;
                val l: Point

                // Holds at least the two snap points, so the fallback below can always read its
                // last two coordinates.
                val segmentSpeedCam = LineString.fromLngLats(lt);
                // The road direction at the camera is taken from the segment it snapped to, or
                // from the last leg of the built path when that segment's end is outside longLine.
                if(longLine.coordinates().size>segmentSpeedCam1[1].getNumberProperty("index") as Int + 1){
                    lc=longLine.coordinates()[segmentSpeedCam1[1].getNumberProperty("index") as Int]
                    l= longLine.coordinates()[segmentSpeedCam1[1].getNumberProperty("index") as Int + 1]

                }else{
                    lc=segmentSpeedCam.coordinates()[segmentSpeedCam.coordinates().lastIndex-1];
                    l= segmentSpeedCam.coordinates().last();

                }

                var directionSpeedCam = TurfMeasurement.bearing(lc, l);
                val distance =   TurfMeasurement.length(  segmentSpeedCam,"meters") ;
                // Keeps the real limit only when the road direction is within BEARING_THRESHOLD
                // degrees of the camera's bearing, so cameras facing the other lane drop out.
                return@map   SpeedCamApp(speedCam.latitude, speedCam.longitude, speedCam.name, if (angleDifference(directionSpeedCam.toFloat(),speedCam.bearing)<BEARING_THRESHOLD) speedCam.speedMax else NO_SPEED_MAX, distance, speedCam.bearing, speedCam.note, speedCam.type, speedCam.stNameSy, speedCam.idSy);
            }else{
                return@map  SpeedCamApp(speedCam.latitude, speedCam.longitude, speedCam.name, NO_SPEED_MAX, 0.0, speedCam.bearing, speedCam.note, speedCam.type, speedCam.stNameSy, speedCam.idSy);
                   }            }
        }).filter{it.speedMax !=NO_SPEED_MAX}.sortedBy { a ->
            a.distance
        }
            .take(4);
        return speedCamsFilter;
    }
/**
 * After this call, later queries use a closed handle.
 */
fun close(){

    db.close();
}


    /**
     * Logs every row of the table for debugging and does not touch speedCams.
     */
    fun getAllDemo() {
        val query = "select * from data"
        val cursor = db.rawQuery(query, null)
        AppLogger.debug("size ${cursor.count}")

        cursor.moveToFirst()
        do {
            val name = cursor.getString(cursor.getColumnIndexOrThrow("name"))
            val latitude = cursor.getFloatOrNull(cursor.getColumnIndexOrThrow("latitude"))
            val longitude = cursor.getFloatOrNull(cursor.getColumnIndexOrThrow("longitude"))
            val speedMax = cursor.getInt(cursor.getColumnIndexOrThrow("speed_max1"))
            val reSpeed = cursor.getInt(cursor.getColumnIndexOrThrow("re_speed1"))
            val bearing = cursor.getFloatOrNull(cursor.getColumnIndexOrThrow("bearing"))

            AppLogger.debug("name $name latitude $latitude longitude $longitude speedMax $speedMax reSpeed $reSpeed bearing $bearing")
        } while (cursor.moveToNext())
        cursor.close()
    }


 /**
  * Replaces speedCams with the allowed cameras inside a box around latLng.
  */
 fun updateNearPoint(latLng: LatLng) {
     val point = PointF(latLng.latitude.toFloat(),latLng.longitude.toFloat());

     AppLogger.debug("normalizeBearing(-90.0, 450.0)"+AngleMath.normalizeBearing( -90.0, 450.0)+"  "+CompassMath.normalizeBearing( -90.0f, 450.0f));
        // Bounding box of RADIUS meters around the given point
        val b1 = calculateDerivedPosition(point, RADIUS*1.0, 0.0);
        val b2 = calculateDerivedPosition(point, RADIUS*1.0, 90.0);
        val b3 = calculateDerivedPosition(point, RADIUS*1.0, 180.0);
        val b4 = calculateDerivedPosition(point, RADIUS*1.0, 270.0);
        // b3 gives the south edge, b1 the north, b2 the east and b4 the west. Near latitude 21 the
        // box is about ±0.0225° in latitude and ±0.0241° in longitude.
        val query = "select * from data" + " WHERE latitude > " + b3.x + " AND latitude < " + b1.x+ " AND longitude < " + b2.y+ " AND longitude > " + b4.y
        val cursor = db.rawQuery(query, null)

        var d:MutableList<SpeedCam> = mutableListOf();
        // Every early exit still replaces speedCams with an empty list, so stale cameras do not
        // linger.
        if (cursor==null){
            speedCams= d
            return;
        }
        if (cursor.count<=0){
            cursor.close()
            speedCams= d
            return;
        }
        cursor.moveToFirst()
        do {
// A failure on one row is logged and the loop moves on to the next row.
try {

            val name = cursor.getStringOrNull(cursor.getColumnIndex("name")) ?: ""
            val latitude = cursor.getFloatOrNull(cursor.getColumnIndexOrThrow("latitude"))
            val longitude = cursor.getFloatOrNull(cursor.getColumnIndexOrThrow("longitude"))
            val speedMax = cursor.getInt(cursor.getColumnIndexOrThrow("speed_max1"))
            val note = cursor.getInt(cursor.getColumnIndexOrThrow("note"))
            val bearing = cursor.getFloatOrNull(cursor.getColumnIndexOrThrow("bearing"))
            val type = cursor.getStringOrNull(cursor.getColumnIndex("type")) ?: ""




            // Rows without a position or bearing cannot be matched by either query method, so they
            // are logged and skipped.
            if (bearing != null && latitude != null && longitude != null) {

                if (!useNeededSign(type)) {

                    // In a do-while, continue jumps to cursor.moveToNext(), so the row is skipped
                    // without ending the loop.
                    continue
                }

                val speedCam = SpeedCam(
                    latitude = latitude.toDouble(),
                    longitude = longitude.toDouble(),
                    name = name,
                    speedMax = speedMax,
                    bearing = bearing,
                    note = note,
                    type = type.toTypeSpeedCamWith(typeSpeedCam, speedMax),
                    stNameSy = cursor.getStringOrNull(cursor.getColumnIndex("st_name_sy")) ?: "",
                    idSy = cursor.getIntOrNull(cursor.getColumnIndex("id_sy"))?:0
                )


                d.add(speedCam)

            } else {
                AppLogger.warn("bearing $bearing speedMax $speedMax  name $name latitude $latitude longitude  $longitude");

            }
} catch (e:Exception) {
    AppLogger.error(e);
}

        } while ( cursor.moveToNext())
        cursor.close()
        // The list is assigned only after the cursor is closed, so readers see either the old list
        // or the complete new one.
        speedCams= d
    }

    companion object {
        private val instance: SpeedCamDatabaseHandler? = null
    }
}
