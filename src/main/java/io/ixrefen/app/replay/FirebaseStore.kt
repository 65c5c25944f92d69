/*
 * Writes a device's driving trips to Firestore and reads them back for replay. A trip is created
 * lazily: initRoutingWithDelay only closes the previous trip and stores the planned route, and the
 * first pushData creates the trip document with that route. Later fixes and reroutes go under that
 * trip with zero-padded counters, and finish stamps the end time and sample count. The writers are
 * @Synchronized, because they share trip, route and the counters. The readers return results
 * through listener callbacks on success only.
 */
package io.ixrefen.app.replay

import android.os.Build
import android.provider.Settings
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import io.ixrefen.app.App
import io.ixrefen.app.utils.location.InfoLocation
import io.ixrefen.goongsdk.geometry.LatLng
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import listener.DataListener
import listener.InfoLocationListener
import listener.RerouteListener

/**
 * The trip log kept in Firestore for replay: users/{device id} {user_name, version_apk}, its
 * trips/{start time} {router, start, finish, samples}, and under each trip GOING/{n} (the
 * InfoLocation of every fix) and reroutes/{n} {points, time}.
 */
class FirebaseStore {
    /**
     * A getter, so the Firestore instance and collection are looked up on every access.
     */
    private val users get() = FirebaseFirestore.getInstance().collection("users")
    /**
     * The planned route, used as the trip's "router" field when the first fix opens the trip.
     */
    private var route: List<LatLng>? = null
    private var trip: DocumentReference? = null
    private var samples = 0
    private var reroutes = 0

    /** Ends the current trip; the next one is written with its first fix, so a route never driven leaves nothing. */
    @Synchronized
    fun initRoutingWithDelay(points: List<LatLng>) {
        finish()
        route = points
    }

    @Synchronized
    fun pushData(info: InfoLocation) {
        // Runs inside this method's lock, so one trip is created even when fixes arrive from
        // several threads.
        val t = trip ?: startTrip(info)
        // Zero padding makes document ids sort in fix order; for example, sample 7 becomes
        // "000007" and sorts before "000010".
        t.collection("GOING").document("%06d".format(samples++)).set(info)
    }

    /** Kept only while a trip is being logged. */
    @Synchronized
    fun pushReRoutingWithDelay(points: List<LatLng>) {
        // A reroute is dropped when no fix has opened a trip yet.
        val t = trip ?: return
        t.collection("reroutes").document("%04d".format(reroutes++))
            .set(mapOf("points" to points, "time" to System.currentTimeMillis()))
    }

    @Synchronized
    fun finish() {
        // A no-op when no trip is open; writes are not awaited.
        trip?.update(mapOf<String, Any>("finish" to System.currentTimeMillis(), "samples" to samples))
        trip = null
        route = null
    }

    private fun startTrip(first: InfoLocation): DocumentReference {
        val app = App.instance()
        // Falls back to the device model when ANDROID_ID is null.
        val id = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID) ?: Build.MODEL
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""
        val user = users.document(id)
        // set without merge replaces the user document on every new trip.
        user.set(mapOf("user_name" to "${Build.MANUFACTURER} ${Build.MODEL}", "version_apk" to version))
        val now = System.currentTimeMillis()
        // With Locale.US and this zero-padded pattern, trip ids sort in start-time order as plain
        // strings.
        val t = user.collection("trips").document(SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date(now)))
        // With no planned route, the router field holds only the first fix.
        t.set(mapOf("router" to (route ?: listOf(LatLng(first.latitude, first.longitude))), "start" to now))
        trip = t
        // The counters restart for each trip.
        samples = 0
        reroutes = 0
        return t
    }

    fun getData(listener: DataListener) {
        // Only a success listener is attached, so on failure the listener is never called.
        users.get().addOnSuccessListener { listener.onResult(it) }
    }

    fun getListInfoLocation(idApp: String, listener: DataListener) {
        users.document(idApp).collection("trips").get().addOnSuccessListener { listener.onResult(it) }
    }

    /** The trip's route points, start first and destination last. */
    fun getRouter(trip: DocumentSnapshot): List<LatLng> = latLngs(trip.get("router"))

    fun getInfoLocationUserGOING(trip: DocumentSnapshot, listener: InfoLocationListener) {
        // Firestore returns documents in id order, so the padded ids give the fixes in recorded
        // order.
        trip.reference.collection("GOING").get()
            .addOnSuccessListener { listener.onResult(it.toObjects(InfoLocation::class.java)) }
    }

    fun getRerouteUserGOING(trip: DocumentSnapshot, listener: RerouteListener) {
        trip.reference.collection("reroutes").get()
            .addOnSuccessListener { q -> listener.onResult(q.documents.map { latLngs(it.get("points")) }) }
    }

    /**
     * Reads each stored point back as a map with latitude and longitude keys; a missing or
     * non-list value gives an empty list, and the Number casts cover values that come back as
     * Long.
     */
    private fun latLngs(value: Any?): List<LatLng> = (value as? List<*>).orEmpty().map {
        val p = it as Map<*, *>
        LatLng((p["latitude"] as Number).toDouble(), (p["longitude"] as Number).toDouble())
    }
}
