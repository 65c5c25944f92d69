package listener

import com.google.firebase.firestore.QuerySnapshot
import io.ixrefen.app.utils.location.InfoLocation

/** Receives the documents FirebaseStore read (users, or one user's trips). */
interface DataListener {
    fun onResult(result: QuerySnapshot)
}

/** Receives a trip's location samples in the order they were pushed. */
interface InfoLocationListener {
    fun onResult(data: List<InfoLocation>)
}

/** Receives a trip's reroutes, each the list of points it was requested for. */
interface RerouteListener {
    fun onResult(data: List<*>)
}
