package app.support

import com.graphhopper.util.shapes.GHPoint3D
import com.mapbox.geojson.Point
import io.ixrefen.goongsdk.geometry.LatLng

// Plain-call forms of functions in MapUtils.kt, as most callers write them.
fun latLngToPoint(l: LatLng): Point = Point.fromLngLat(l.longitude, l.latitude)
fun pointToLatLng(p: Point) = LatLng(p.latitude(), p.longitude())
fun ghPointToPoint(p: GHPoint3D): Point = Point.fromLngLat(p.lon, p.lat)
