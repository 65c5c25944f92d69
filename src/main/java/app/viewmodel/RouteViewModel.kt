/*
 * Exposes store results to the UI through LiveData fields. Construction immediately requests data
 * from the store, fetchRoutes fills three fields for one query, and loadListInfoLocation fills one
 * field for an app id. Every update goes through postValue, so results may arrive on any thread
 * and a field keeps only its latest pending value.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.firebase.firestore.e_2
import com.google.firebase.firestore.w_2
import io.ixrefen.app.utils.location.InfoLocation
import io.ixrefen.goongsdk.geometry.LatLng
import io.ixrefen.app.replay.FirebaseStore
import listener.DataListener
import listener.InfoLocationListener
import listener.RerouteListener
import ui.BaseViewModel

class RouteViewModel(context: Application, private val store: FirebaseStore) : BaseViewModel(context) {
    val dataLiveData = MutableLiveData<w_2>()
    val routerLiveData = MutableLiveData<List<LatLng>>()
    val infoLocationLiveData = MutableLiveData<List<InfoLocation>>()
    val rerouteLiveData = MutableLiveData<List<*>>()
    val listInfoLocationLiveData = MutableLiveData<w_2>()

    init {
        store.getData(object : DataListener {
            override fun onResult(result: w_2) { dataLiveData.postValue(result) }
        })
    }

    fun fetchRoutes(query: e_2) {
        // Posted from getRouter's return value on the calling thread, unlike the two
        // listener-based requests below.
        routerLiveData.postValue(store.getRouter(query))
        store.getInfoLocationUserGOING(query, object : InfoLocationListener {
            override fun onResult(data: List<InfoLocation>) { infoLocationLiveData.postValue(data) }
        })
        store.getRerouteUserGOING(query, object : RerouteListener {
            override fun onResult(data: List<*>) { rerouteLiveData.postValue(data) }
        })
    }

    fun loadListInfoLocation(idApp: String) {
        store.getListInfoLocation(idApp, object : DataListener {
            override fun onResult(result: w_2) { listInfoLocationLiveData.postValue(result) }
        })
    }
}
