/*
 * Holds one road match for a location: the fixed point, the road line, and road attributes kept as
 * nullable strings. It also holds distance and bearing values, with separate fields for the
 * previous reading and the previous fix. @Keep keeps the class intact through code shrinking.
 */
package io.ixrefen.app.utils.data

import androidx.annotation.Keep
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point

/**
 * Distances default to 0.0, the three bearing fields diffBear, preFixBear and preFixDiffBear
 * default to 180.0, the widest angle two directions can form, and every flag starts false.
 */
@Keep
data class BestPoint(
    var fixPoint: Point,                          //FixLocation
    var lineString: LineString,                   //LineDirection
    var oneway: String?,
    var speedMax: String?,                       // maxspeed
    var reSpeed: String?,
    var classMap: String?,
    var structure: String?,
    var name: String?,
    var idSy: Int,
    var preDistance: Double = 0.0,
    var preFixDistance: Double = 0.0,
    var distance: Double = 0.0,                  //khoang cach tu location dem toi duong
    var bearLineStringLocation: Double = 0.0,    //goc tu location dem toi huong
    var bearLineString: Double = 0.0,            //goc huong duong
    var diffBear: Double = 180.0,                //goc diff giua huong duong va bearLocation
    var preFixBear: Double = 180.0,
    var preFixDiffBear: Double = 180.0,
    var isAccuracy: Boolean = false,
    var isPreAccuracy: Boolean = false,
    var isPreFixLocation: Boolean = false

    ) {
    /**
     * Replaces the data class default. It leaves out isAccuracy, isPreAccuracy, isPreFixLocation
     * and bearing-free fields, and prints lineString as a polyline encoded at precision 5 rather
     * than as coordinates.
     */
    override fun toString(): String {
        return "BestPoint(" +
                "oneway=$oneway, " +
                "speedMax=$speedMax, " +
                "reSpeed=$reSpeed, " +
                "classMap=$classMap, " +
                "structure=$structure, " +
                "preDistance=$preDistance, " +
                "preFixDistance=$preFixDistance, " +
                "distance=$distance, " +
                " diffBear=$diffBear, " +
                "preFixDiffBear=$preFixDiffBear, " +
                "bearLineStringLocation=$bearLineStringLocation, " +
                "preFixBear=$preFixBear, " +
                "bearLineString=$bearLineString, " +
                "fixPoint=$fixPoint, " +
                "id_sy=$idSy, " +
                "name=$name " +
                "lineString=${lineString.toPolyline(5)})"
    }
}
