/*
 * Keeps a navigation route as a list of remaining points and, on each location fix, snaps the fix
 * onto a short leading slice of that list. It then moves passed points out, writes the snapped
 * position and bearing into the caller's InfoLocation, and animates the traveled stretch through a
 * LiveData. setPoints must load a route before updateRoute or snapLocationWithBearing can snap
 * anything; it also resets the slice window and cancels any running animation. updateRoute keeps
 * points and tailPoints in step to rebuild the slice window, and only one animation subscription
 * runs at a time. Route progress is read back as the difference between allPoints and points.
 */
package app.navigation

import android.location.Location
import androidx.lifecycle.MutableLiveData
import app.support.RouteSnapper
import app.support.latLngToPoint as toPoint
import app.support.locationToPoint as toPoint
import com.mapbox.geojson.Feature
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import io.ixrefen.app.App
import io.ixrefen.app.utils.data.RouteUpdate
import io.ixrefen.app.utils.location.InfoLocation
import io.ixrefen.app.utils.location.MyLocationService
import io.ixrefen.goongsdk.geometry.LatLng
import java.util.concurrent.TimeUnit
import com.mapbox.turf.TurfMeasurement
import com.mapbox.turf.TurfMisc
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class RouteTracker {
    /**
     * Handle of the running three-step animation. It starts disposed, so the first dispose check
     * does nothing. Each new animation, and each setPoints call, disposes the old one, so two
     * animations never write the LiveData at once.
     */
    private var subscription: Disposable = Disposables.disposed()

    /** remaining points from current point to end */
    private var points: MutableList<LatLng> = mutableListOf()

    /** all points from begin to end */
    private var allPoints: MutableList<LatLng> = mutableListOf()

    /** points from the end of the current slice to end */
    private var tailPoints: MutableList<Point> = mutableListOf()

    /** points from start to current */
    private var passPoints: MutableList<Point> = mutableListOf()

    private val tempLatLng = LatLng()

    private val pendingPoints = mutableListOf<LatLng>()

    private val scratchPoints = mutableListOf<LatLng>()

    /**
     * @param location
     * snap point tinh cac doan Slice trong rout
     */
    fun updateRoute(
        location: Location,
        routingCurrentLiveData: MutableLiveData<RouteUpdate?>,
        infoLocationCurrent: InfoLocation
    ): Boolean {
        /**
         * convert first points and calculate
         */
        val listPointSlice: MutableList<Point> = mutableListOf()
        // index counts the leading points that lie before the tail. Right after a rebuild with 50
        // points, the tail holds points 29..49 (21 points), so index is 29; after five points are
        // passed it is 45 - 21 = 24. With an empty tail, index equals points.size, which forces a
        // rebuild once the route is longer than the window.
        val index = points.size - tailPoints.size
        var isDraw = true
        // In 3D-building mode the window is 30 points, with a reuse range of 20..30. A route of at
        // most 30 points is used whole and the tail is emptied. If index is in range, the existing
        // tail is kept, the slice is the first index+1 points and isDraw is false. Otherwise the
        // tail is rebuilt from point 29 onward and the slice is the first 30 points, so slice and
        // tail share point 29 as their joint.
        if (App.getInstance().prefs().isBuilding3D()) {
            val list = if (points.size <= 30) {
                isDraw = true
                tailPoints.clear()
                points.map {
                    it.toPoint()
                }.toMutableList()
            } else {
                if (index >= 20 && index <= 30) {
                    isDraw = false
                    points.subList(0, index + 1)
                        .map {
                            it.toPoint()
                        }.toMutableList()
                } else {
                    val temp = points.subList(29, (points.size))
                        .map {
                            it.toPoint()
                        }.toMutableList()
                    tailPoints = temp.toMutableList()
                    isDraw = true
                    points.subList(0, 30).map {
                        it.toPoint()
                    }.toMutableList()
                }
            }
            listPointSlice.clear()
            listPointSlice.addAll(list)
        } else {
            val list = if (points.size <= 20) {
                isDraw = true
                tailPoints.clear()
                points.map {
                    it.toPoint()
                }.toMutableList()
            } else {
                // Same scheme with a 20-point window and a 10..20 reuse range: a rebuild takes the
                // tail from point 19 onward and the first 20 points as the slice, sharing point
                // 19.
                if (index >= 10 && index <= 20) {
                    isDraw = false
                    points.subList(0, index + 1)
                        .map {
                            it.toPoint()
                        }.toMutableList()
                } else {
                    val temp = points.subList(19, (points.size))
                        .map {
                            it.toPoint()
                        }.toMutableList()
                    tailPoints = temp.toMutableList()
                    isDraw = true
                    points.subList(0, 20).map {
                        it.toPoint()
                    }.toMutableList()
                }
            }
            listPointSlice.clear()
            listPointSlice.addAll(list)
        }
        // A slice needs at least one segment. With fewer than two points the call logs and returns
        // true, the same result as a reroute, and leaves all state unchanged.
        if (listPointSlice.size < 2) {
            Timber.e(Exception("points.size < 2"))
            return true
        }
        // The search radius is the fix's accuracy plus TOLERANCE, so with 12 m accuracy the
        // segment must lie within 42 m. The returned Feature carries the snapped Point plus the
        // index and reroute properties read below.
        val findNearestPointOnLine =
            RouteSnapper.findNearestSegment(
                location.toPoint(),
                location.bearing,
                location.accuracy + TOLERANCE,
                location.hasMovingSpeed(),
                listPointSlice
            )
        Timber.i("TurfMiscCustom.nearestPointOnLine$findNearestPointOnLine")
        // On reroute the method returns before any point is passed or any output is written.
        val isReroute = findNearestPointOnLine.getBooleanProperty("reroute")
        if (isReroute) {
            return true
        }
        // add pass point
        for (i in 0 until findNearestPointOnLine.getNumberProperty("index").toInt() - 1) {
            passPoints.add(points.removeFirst().toPoint())
            Timber.i("remove point and add PassPoint${passPoints.size}")
        }
        // The snapped position replaces the raw fix in infoLocationCurrent. The bearing is
        // resolved toward the slice vertex that ends the snapped segment.
        val point = findNearestPointOnLine.geometry() as Point
        infoLocationCurrent.latitudeFix = point.latitude()
        infoLocationCurrent.longitudeFix = point.longitude()
        // dynamic bearing between current point
        infoLocationCurrent.bearingFix =
            location.resolveBearingBetween(
                point,
                listPointSlice.get(findNearestPointOnLine.getNumberProperty("index").toInt() + 1)
            )

        // The previous fix from the location service anchors the animation start. Without one,
        // only the snapped values are written and the method returns false.
        val locationBeforeUpdate: InfoLocation? = MyLocationService.instance.preInfoLocation
        if (locationBeforeUpdate != null) {
            // An unchanged position would make the slice start and end coincide, so the call
            // returns false before drawing.
            if (location.longitude == locationBeforeUpdate.longitude &&
                location.latitude == locationBeforeUpdate.latitude
            ) {
                Timber.e(Exception("Start and stop points in Turf lineSlice cannot equal each other."))
                return false
            }
            val origin = Point.fromLngLat(locationBeforeUpdate.longitude, locationBeforeUpdate.latitude)
            // The previous fix is snapped onto the same slice and always treated as moving, so
            // both snapped indexes refer to listPointSlice.
            val findNearestPointOnLineBeforeUpdate =
                RouteSnapper.findNearestSegment(
                    origin,
                    locationBeforeUpdate.bearing,
                    locationBeforeUpdate.accuracy + TOLERANCE,
                    true,
                    listPointSlice
                )
            //avoid draw when route suddenly reroute
            if (!findNearestPointOnLineBeforeUpdate.getBooleanProperty("reroute")) {
                val segments = mutableListOf<Feature>()
                val lineSlice = mutableListOf<Point>()
                val indexRouteBeforeUpdate =
                    findNearestPointOnLineBeforeUpdate.getNumberProperty("index") as Int
                val indexRoute = findNearestPointOnLine.getNumberProperty("index") as Int
                // Forward movement, with the previous snap as the start. lineSlice runs from the
                // previous snap through each slice vertex after its segment, up to the current
                // segment's vertex, and ends at the current snapped point. endList is the rest of
                // the slice after the current segment.
                if (indexRouteBeforeUpdate <= indexRoute) {
                    segments.add(findNearestPointOnLineBeforeUpdate)
                    segments.add(findNearestPointOnLine)

                    val start = (segments[0].geometry() as Point)
                    lineSlice.add(start)
                    for (i in (segments[0].getNumberProperty("index") as Int) + 1 until (segments[1].getNumberProperty(
                        "index"
                    ) as Int) + 1) {
                        lineSlice.add(listPointSlice.get(i))
                    }
                    val end = segments[1].geometry() as Point
                    lineSlice.add(end)
                    //meter rout
                    val length = TurfMeasurement.length(lineSlice, "meters")
                    val indexInListPointSlice = segments[1].getNumberProperty("index") as Int
                    val endList = listPointSlice.subList(indexInListPointSlice + 1, (listPointSlice.size))
                    // Any earlier animation is cancelled before the new one replaces the handle.
                    if (subscription.isDisposed.not()) {
                        subscription.dispose()
                    }
                    // interval plus take(3) emits 0, 1 and 2, one every 250 ms, on the computation
                    // scheduler. Each step cuts the line from length*i/3 to the full length of
                    // lineSlice plus endList, so with 90 m traveled the drawn line starts at 0, 30
                    // and 60 m. Results are posted on the main thread, as LiveData.setValue
                    // requires.
                    subscription =
                        Observable.interval(250L, TimeUnit.MILLISECONDS)
                            .take(3L)
                            .map { i: Long ->
                                val tempSlice = mutableListOf<Point>()
                                tempSlice.addAll(lineSlice)
                                tempSlice.addAll(endList)
                                val pointDraw =
                                    TurfMisc.lineSliceAlong(
                                        LineString.fromLngLats(tempSlice),
                                        (length * i) / 3,
                                        TurfMeasurement.length(tempSlice, "meters"),
                                        "meters"
                                    )
                                // tailPoints is read when each step runs, so a reassignment
                                // between steps shows up in the later emissions.
                                val lineStringTail = LineString.fromLngLats(tailPoints)
                                RouteUpdate(pointDraw, lineStringTail, isDraw)
                            }
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext {
                                routingCurrentLiveData.value = it
                            }.subscribe()
                } else {
                    // Backward movement, where the current index is below the previous one. The
                    // segments swap, so lineSlice runs from the current snap to the previous one,
                    // and endList follows the previous segment.
                    segments.add(findNearestPointOnLine)
                    segments.add(findNearestPointOnLineBeforeUpdate)
                    val start = (segments[0].geometry() as Point)
                    lineSlice.add(start)
                    for (i in (segments[0].getNumberProperty("index") as Int) + 1 until (segments[1].getNumberProperty(
                        "index"
                    ) as Int) + 1) {
                        lineSlice.add(listPointSlice.get(i))
                    }
                    val end = segments[1].geometry() as Point
                    lineSlice.add(end)
                    //meter rout
                    val length = TurfMeasurement.length(lineSlice, "meters")
                    val indexInListPointSlice = segments[1].getNumberProperty("index") as Int
                    val endList = listPointSlice.subList(indexInListPointSlice + 1, (listPointSlice.size))
                    if (this.subscription.isDisposed.not()) {
                        this.subscription.dispose()
                    }

                    // Same timing as the forward case, but the start offset is length*(3-i)/3. For
                    // a 90 m stretch that gives 90, 60 and 30 m, so the cut point moves back
                    // toward the current position.
                    val subscription: Observable<RouteUpdate> =
                        Observable.interval(250L, TimeUnit.MILLISECONDS)
                            .take(3L)
                            .map { i: Long ->
                                val tempSlice = mutableListOf<Point>()
                                tempSlice.addAll(lineSlice)
                                tempSlice.addAll(endList)
                                val pointDraw =
                                    TurfMisc.lineSliceAlong(
                                        LineString.fromLngLats(tempSlice),
                                        (length * (3 - i)) / 3,
                                        TurfMeasurement.length(tempSlice, "meters"),
                                        "meters"
                                    )
                                val lineStringTail = LineString.fromLngLats(tailPoints)
                                RouteUpdate(pointDraw, lineStringTail, isDraw)
                            }
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                    // The built Observable is subscribed here, and its handle is stored in the
                    // field, which the local name shadows.
                    this.subscription = subscription
                        .doOnNext {
                            Timber.d("%s doOnNextend", "BENCHMARK_END")
                            routingCurrentLiveData.value = it
                        }
                        .subscribe()
                }
            }
        }
        // False means no reroute was needed, including the paths where no animation was started.
        return false
    }

    /**
     * Empties the remaining, tail and pass lists. allPoints and any running animation are left as
     * they are, so getIndexCurrent then reports allPoints.size + 1.
     */
    fun clearPoints() {
        points.clear()
        tailPoints.clear()
        passPoints.clear()
    }

    fun getPoints(): List<LatLng> = points

    /**
     * Position along the route counted from 1: with 50 loaded points and 45 remaining, it returns
     * 6. The log shows the value without the added 1.
     */
    fun getIndexCurrent(): Int {
        Timber.d("passPoints.size ${passPoints.size} pointCurrent${getPoints().size} pointTotal${allPoints.size}  -> IndexCurrent: ${allPoints.size - getPoints().size}")
        return allPoints.size - getPoints().size + 1
    }

    fun getBaseIndex(): Int = 0

    /**
     * Loads a new route. points and allPoints each get their own list copy of the input, though
     * the LatLng objects are shared. The tail is emptied, so the next updateRoute rebuilds its
     * slice window, and passPoints is emptied only when resetPassPoint is true, so passed points
     * can be kept across loads.
     */
    fun setPoints(
        points: List<LatLng>,
        resetPassPoint: Boolean
    ): RouteTracker =
        apply {
            Timber.v("vao setPoints")
            if (subscription.isDisposed.not()) {
                subscription.dispose()
            }
            this.points = points.map {
                it
            }.toMutableList()
            this.allPoints =  points.map {
                it
            }.toMutableList()
            tailPoints.clear()
            if (resetPassPoint) {
                passPoints.clear()
            }
        }

    /**
     * @param location
     * snap point tinh cac doan Slice trong rout
     * Search [TOLERANCE] + location.accuracy trong rout
     * location.accuracy la so do chinh xac cang nho cang chinh xac
     */
    fun snapLocationWithBearing(location: Location , infoLocationCurrent: InfoLocation?): Boolean {
        // Unlike updateRoute, this snaps against the whole remaining route rather than a slice,
        // and it changes no lists. A match counts only when it is not flagged as reroute and its
        // dist is within accuracy plus TOLERANCE (12 m accuracy gives 42 m). It returns true on a
        // match even when infoLocationCurrent is null, in which case nothing is written.
        if (points.size >= 2) {
            val findNearestPointOnLine =
                RouteSnapper.findNearestSegment(
                    location.toPoint(),
                    location.bearing,
                    location.accuracy + TOLERANCE,
                    location.hasMovingSpeed(),
                    points.map { it.toPoint() }
                )
            val isReroute = findNearestPointOnLine.getBooleanProperty("reroute")
            if (isReroute.not() && findNearestPointOnLine.getNumberProperty("dist")
                    .toDouble() <= location.accuracy + TOLERANCE
            ) {
                val geom = findNearestPointOnLine.geometry() as Point
                // set location
                val index = findNearestPointOnLine.getNumberProperty("index").toInt()
                if (infoLocationCurrent != null) {
                    infoLocationCurrent.latitudeFix = geom.latitude()
                    infoLocationCurrent.longitudeFix = geom.longitude()
                    // dynamic bearing between current point
                    infoLocationCurrent.bearingFix =
                        location.resolveBearingBetween(
                            geom,
                            points[index + 1].toPoint()
                        )
                }
                return true
            }
        }
        // Fewer than two points, a reroute flag or a match that is too far away all end here with
        // false.
        Timber.w("khong snapLocationWithBear pointSize${points.size}")
        return false
    }

    companion object {
        /**
         * Meters added to each fix's reported accuracy to form the snap search radius.
         */
        const val TOLERANCE = 30 // meters
    }
}
