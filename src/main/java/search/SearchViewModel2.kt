/*
 * Holds the search screen's state. Input longer than two characters goes through a debounced
 * reactive search pipeline into searchResults. Shorter input reloads saved favorites into
 * favoritePlaces. Each of the other entry points starts one background request and publishes its
 * result to a LiveData on the main thread. Most Rx subscriptions go into the inherited
 * disposables, but the route subscription is kept in its own field so the next route request can
 * dispose it. The injected fields must be set before the first query, favorites load or route
 * request uses them.
 */
package search

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.ixrefen.app.api.ApiService
import io.ixrefen.app.api.DvdApiService
import io.ixrefen.app.api.IApiService
import io.ixrefen.app.api.response.PlaceDetailResponse
import io.ixrefen.app.model.database.Place
import io.ixrefen.app.model.routerApp.RouteApp
import io.ixrefen.app.replay.FirebaseStore
import io.ixrefen.goongsdk.geometry.LatLng
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.AppLogger
import repository.PlaceRepository
import repository.RoutingRepository
import repository.SearchRepository
import app.support.AppPrefs
import app.support.NavigationError
import app.support.showErrorToast
import ui.BaseViewModel

class SearchViewModel2(
    val context: Application, val routingRepository: RoutingRepository,
    private val placeRepository: PlaceRepository
) : BaseViewModel(context) {
    @Inject
    lateinit var appPrefs: AppPrefs

    @Inject
    lateinit var firebaseStore: FirebaseStore

    @Inject
    lateinit var searchRepository: SearchRepository

    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var dvdApiService: DvdApiService

    private var searchJob: Job? = null
    private var routesDisposable: Disposable? = null
    /**
     * Only onQueryChanged feeds this subject, and the init pipeline subscribes to it during
     * construction.
     */
    private val querySubject = PublishSubject.create<String?>()
    val searchResults: MutableLiveData<List<Place>> = MutableLiveData()
    val favoritePlaces: MutableLiveData<List<Place>?> = MutableLiveData<List<Place>?>()
    val selectedPlace: MutableLiveData<Place?> = MutableLiveData<Place?>()
    val placeDetail: MutableLiveData<Place?> = MutableLiveData<Place?>()
    /**
     * Kept private and mutable so that only requestRoutes writes routes, which callers see through
     * the read-only routes property.
     */
    private val routeLiveData: MutableLiveData<List<RouteApp>> = MutableLiveData<List<RouteApp>>()
    val routes: LiveData<List<RouteApp>> = routeLiveData

    /**
     * Only logs the error, and is used only for the route request.
     */
    private inner class ErrorLogConsumer : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(it: Throwable) {
            AppLogger.e(it)
        }
    }

    init {
        // Debouncing means that typing "caf" and then "cafe" within 300 ms sends only "cafe".
        // distinctUntilChanged skips a query equal to the previous one. switchMap drops a search
        // still running when a newer query arrives. Each search is retried twice after its first
        // failure, and the timeout sits after the retry, so it counts time across those attempts.
        querySubject.debounce(300, TimeUnit.MILLISECONDS)
            .filter(Predicate { query: String? -> isNotBlank(query) })
            .distinctUntilChanged()
            .switchMap(
                Function({ query: String? ->
                    searchRepository.search(query!!)
                        .onErrorResumeNext(Function { t: Throwable ->
                            AppLogger.w("onErrorResumeNext" + t)
                            // Rethrows after logging so that retry(2) still sees the failure.
                            Observable.error<List<Place>>(t)
                        })
                        .retry(2)
                        .timeout(5, TimeUnit.SECONDS)
                })
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(Consumer({ places: List<Place> ->
                AppLogger.d("String" + places)
                // observeOn(mainThread) above makes setValue legal here.
                searchResults.setValue(places)
            }))
            .doOnError(Consumer({ throwable: Throwable ->
                AppLogger.e(throwable)
                // After the toast, the outer retry() resubscribes the whole chain. Without it, one
                // failure would end searching for the rest of this view model's life.
                // Resubscribing also resets distinctUntilChanged, so the same query can run again.
                showErrorToast(
                    context, throwable, NavigationError.ERROR_SEARCH
                )
            }))
            .retry()
            .subscribe()
            .also { disposables.add(it) }
    }

    private fun isNotBlank(s: String?): Boolean {
        // Only null and empty count as blank, so whitespace-only text passes.
        return !(s == null || s.length == 0)
    }

    /**
     * Builds the list without every entry that shares the place's address. It does not write
     * favoritePlaces itself.
     */
    fun removeFavoriteObservable(place: Place): Observable<List<Place>?> {
        return Observable.fromCallable(Callable {
            val currentList: List<Place>? = favoritePlaces.getValue()
            if (currentList != null) {
                return@Callable currentList.filter { p: Place -> p.address != place.address }
            }
            currentList
        })
    }

    /**
     * Each call adds another disposable, which is released only when the view model clears.
     */
    fun loadFavorites() {
        placeRepository.loadAll()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(Consumer { favoritePlaces.setValue(it) })
            .subscribe()
            .also { disposables.add(it) }
    }

    /**
     * Mutates the given place in place and then publishes that same object.
     */
    fun fetchPlaceDetail(place: Place) {
        val dvdApi: IApiService = dvdApiService.dvdApiService
        dvdApi.getPlaceDetail(place.placeId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(Consumer({ value: PlaceDetailResponse ->
                AppLogger.d("value" + value)
                place.latitude = value.placeDetail.geometry.location.lat
                place.longitude = value.placeDetail.geometry.location.lng
                placeDetail.setValue(place)
            }))
            .subscribe()
            .also { disposables.add(it) }
    }

    /**
     * Publishes the filtered in-memory list instead of reloading from placeRepository.
     */
    fun saveFavoritePlace(place: Place) {
        // andThen reads the favorites only after the removal completes.
        placeRepository.remove(place)
            .andThen(removeFavoriteObservable(place))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(Consumer({ favoritePlaces.setValue(it) }))
            .subscribe()
            .also { disposables.add(it) }
    }

    fun onQueryChanged(input: String) {
        // For example, "ca" (two characters) reloads favorites, while "caf" starts a search.
        if (input.length > 2) {
            querySubject.onNext(input)
        } else {
            loadFavorites()
        }
    }

    fun requestRoutes(startLat: Double, startLng: Double, endLat: Double, endLng: Double) {
        // A new request cancels the previous coroutine and route subscription before launching another.
        if (searchJob != null) {
            searchJob!!.cancel()
        }
        routesDisposable?.dispose()
        // The coroutine runs initRoutingWithDelay before fetchRoutes, both off the main thread,
        // and uses the same two points for each.
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            firebaseStore.initRoutingWithDelay(
                listOf(
                    LatLng(startLat, startLng),
                    LatLng(endLat, endLng)
                )
            )
            // This subscription is not in disposables, so only the next requestRoutes call
            // disposes it.
            routesDisposable = routingRepository.fetchRoutes(
                listOf(
                    LatLng(startLat, startLng),
                    LatLng(endLat, endLng)
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(Consumer { response: List<RouteApp> ->
                    routeLiveData.postValue(response)
                })
                .doOnError(ErrorLogConsumer())
                .subscribe()
        }
    }

    fun searchPlaceAt(latLng: LatLng) {
        // Wraps the synchronous placeAt lookup so that it runs on the IO scheduler.
        Single.fromCallable(Callable { searchRepository.placeAt(latLng) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(Consumer { selectedPlace.setValue(it) })
            .subscribe()
            .also { disposables.add(it) }
    }
}
