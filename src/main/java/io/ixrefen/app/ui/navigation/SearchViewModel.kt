/*
 * Backs a search-and-navigation screen. Text the user types is debounced into place searches whose
 * results land in placesLiveData. A chosen place becomes selectedPlaceLiveData, whether it is
 * fetched by id, found by coordinates, or taken as the first hit of a one-shot search.
 * startNavigation pairs that place with the last device location and hands both points to
 * startRouting, which publishes routes and, in start mode, fires the navigation start event. For
 * logged-in users, search history, saved searches and favorites are read or written through
 * multipart form calls. The lateinit services must be assigned before any method that uses them
 * runs.
 */
package io.ixrefen.app.ui.navigation

import android.app.Application
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import io.ixrefen.app.App
import io.ixrefen.app.api.ApiService
import io.ixrefen.app.api.DvdApiService
import io.ixrefen.app.api.response.PlaceByLatLngResponse
import io.ixrefen.app.api.response.PlaceDetailResponse
import io.ixrefen.app.model.SearchLog
import io.ixrefen.app.model.SingleLiveEvent
import io.ixrefen.app.model.database.Place
import io.ixrefen.app.model.routerApp.RouteApp
import io.ixrefen.app.model.routerApp.toPrintData
import io.ixrefen.app.replay.FirebaseStore
import io.ixrefen.app.utils.location.MyLocationService
import io.ixrefen.goongsdk.geometry.LatLng
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.AppLogger
import okhttp3.MultipartBody
import repository.PlaceRepository
import repository.RoutingRepository
import repository.SearchRepository
import app.di.StringIds
import ui.BaseViewModel
import app.support.AppPrefs
import app.support.NavigationError
import app.support.showErrorToast
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Holds the search stream, the routing job and the LiveData the screen observes. The search stream
 * is subscribed in init, so searchRepository only has to be set before the first debounced query
 * reaches switchMap.
 */
class SearchViewModel(
    private val context: Application,
    private val routingRepository: RoutingRepository,
    private val placeRepository: PlaceRepository
) : BaseViewModel(context) {

    /**
     * Passed as the mode to startRouting so that arriving routes also reset progress and fire the
     * navigation start event.
     */
    private val startNavigationMode: String = "START_NAVIGATION"

    /**
     * Default routing mode: routes are only published, and navigation is not started.
     */
    private val directionNavigationMode: String = "DIRECTION_NAVIGATION"

    /**
     * Kept so that onSearchInputChanged can tell whether the error handler has torn the search
     * stream down and it must be rebuilt.
     */
    private var searchDisposable: Disposable? = null

    /**
     * Receives every input longer than one character from onSearchInputChanged and feeds the
     * debounced search pipeline.
     */
    private val searchSubject = PublishSubject.create<String>()

    private val placesLiveData = MutableLiveData<List<Place>?>()
    private val savedSearchesLiveData = MutableLiveData<List<SearchLog>?>();
    private val logSearchLiveData = MutableLiveData<List<SearchLog>?>();
    private var favoriteStatusLiveData = MutableLiveData<Boolean>()

    /**
     * One-shot event, so a navigation start is delivered once rather than replayed to a
     * re-attached observer.
     */
    private val navigationStartEvent = SingleLiveEvent<Boolean>()

    /**
     * Read-only view of _routes; only startRouting writes the backing value, on the main thread.
     */
    val routes: LiveData<List<RouteApp>>
        get() = _routes

    private val _routes = MutableLiveData<List<RouteApp>>()
    private val navigationLiveData = MutableLiveData<Any?>()
    private val favoriteLiveData = MutableLiveData<Place?>()
    private val selectedPlaceLiveData = MutableLiveData<Place>()
    private val routeProgressEvent = SingleLiveEvent<Int>()

    lateinit var searchRepository: SearchRepository
    lateinit var apiService: ApiService
    lateinit var sharedHelper: AppPrefs
    /**
     * Local copy of the server search history filled by loadSearchLogs; saveSearchPlace checks it
     * to skip duplicates. While it is still empty, every place is sent.
     */
    private var savedSearchLogs: List<SearchLog> = ArrayList()
    lateinit var firebaseStore: FirebaseStore
    /**
     * Together with routeDisposable, it lets startRouting cancel both a pending launch and an
     * active subscription.
     */
    private var routeJob: Job? = null
    private var routeDisposable: Disposable? = null
    lateinit var dvdApiService: DvdApiService


    init {
        observeSearchInput()
    }

    private fun observeSearchInput() {
        // Input typed within 300 ms is collapsed, so typing "ha" then "han" quickly sends only
        // "han".
        searchDisposable = searchSubject
            .debounce(300, TimeUnit.MILLISECONDS)
            .filter { str ->
                isNonEmpty(str)
            }
            // if post multi str, switchMap will cancel the older
            // If a new item is emitted before the observable/Observable returned from a previous call to the selector has produced a value, this previous Observable is disposed/cancelled
            .switchMap { searchStr ->
                searchRepository
                    .search(searchStr)
                    .subscribeOn(Schedulers.io())
                    .onErrorResumeNext { exc: Throwable ->
                        AppLogger.error("onErrorResumeNext$exc")
                        // Logs and re-emits the same error, so retry(2) still sees it and
                        // resubscribes up to twice, three attempts in all, before the 5 s timeout
                        // or the error handler acts.
                        Observable.error(exc)
                    }
                    .retry(2)
                    .timeout(5, TimeUnit.SECONDS)
                    .doOnError { exc ->
                        AppLogger.error(exc)
                        // An inner failure is forwarded by switchMap and ends the whole search
                        // stream, so the outer handler below runs as well.
                        showErrorToast(
                            context,
                            exc,
                            NavigationError.ERROR_SEARCH
                        )
                    }

            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { places: List<Place> ->
                AppLogger.info("String$places")
                // Set on the main thread because of the observeOn above, so a direct assignment is
                // used instead of postValue.
                placesLiveData.value = places
            }
            .doOnError { exc: Throwable ->
                if (exc is UnknownHostException) {
                    AppLogger.error("HttpException$exc")

                } else if (exc is TimeoutException) {
                    AppLogger.error("TimeoutException$exc")

                } else {
                    AppLogger.error("onError" + exc.message)

                }
                // Every error type gets the same search error toast; the branches above only
                // change the log text.
                showErrorToast(
                    context,
                    exc,
                    NavigationError.ERROR_SEARCH
                )
                // Disposing here and removing it from the shared disposables leaves isDisposed
                // true. onSearchInputChanged checks that to resubscribe on the next input.
                val c = searchDisposable
                if (c != null && !c.isDisposed) {
                    searchDisposable?.dispose()
                    searchDisposable?.let { disposables.remove(it) }
                }
            }
            .subscribe()
        searchDisposable?.let { disposables.add(it) }
    }

    /**
     * Null and "" are rejected. In practice input already has more than one character by the time
     * it is filtered.
     */
    private fun isNonEmpty(str: String?) = !(str == null || str.isEmpty())

    /**
     * Records a selected place in the server search history for logged-in users, unless a stored
     * entry already has exactly the same coordinates.
     */
    private fun saveSearchPlace(place: Place) {
        if (!App.isLoggedIn()) return
        var isExist = false;
        if (savedSearchLogs.isNotEmpty()) {
            for (log in savedSearchLogs) {
                // A stored coordinate that does not parse counts as 0.0. It can then only match a
                // place whose coordinate is exactly 0.0.
                var lat = try {
                    log.latitude.toDouble();
                } catch (e: Exception) {
                    0.0
                }
                var lng = try {
                    log.longitude.toDouble();
                } catch (e: Exception) {
                    0.0
                }
                // Exact double equality: "21.03" parsed from the log matches a place latitude of
                // 21.03, but 21.0300001 does not.
                if (lat == place.latitude && lng == place.longitude) {
                    isExist = true;
                    break;
                }
            }
            if (isExist) {
                Log.e("123123123", "không save " + Gson().toJson(place));
                // không save
                return;
            }
        }
        Log.e("123123123", "save " + Gson().toJson(place));

        // The place's address is sent as the form field name, with both coordinates as decimal
        // strings.
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(
                "name",
                place.address
            )
            .addFormDataPart(
                "latitude",
                place.latitude.toString()
            )
            .addFormDataPart(
                "longitude",
                place.longitude.toString()
            )
        // The request runs on the io scheduler. Success and failure are only logged, and the local
        // history list is not updated here.
        apiService.getCMSApiService().saveLogSearch(requestBody.build())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { response ->
                AppLogger.info("value saveLogSearch " + Gson().toJson(response))
            }
            .doOnError { exc ->
                AppLogger.error(exc);
            }
            .subscribe()
    }

    /**
     * Routes from the last known device location to selectedPlaceLiveData in start mode. If either
     * point is missing, it shows a toast and does nothing else.
     */
    fun startNavigation() {
        AppLogger.info("start " + selectedPlaceLiveData.value)

        val locationSharingManager = MyLocationService.instance
        val newOrigin = locationSharingManager.lastLocation
        if (newOrigin != null) {
            val latLngList = selectedPlaceLiveData.value
            if (latLngList != null) {
                // Origin first, destination second, in the order startRouting passes them to the
                // routing repository.
                startRouting(
                    listOf(
                        LatLng(newOrigin.latitude, newOrigin.longitude),
                        LatLng(latLngList.latitude, latLngList.longitude)
                    ),
                    startNavigationMode
                )
            } else {
                Toast.makeText(
                    context,
                    context.getString(StringIds.noSelectedPlace),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            Toast.makeText(
                context,
                context.getString(StringIds.noLocation),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Refreshes the search history for logged-in users. It updates the duplicate-check cache as
     * well as the LiveData the screen observes.
     */
    fun loadSearchLogs() {
        if (!App.isLoggedIn()) return
        apiService.getCMSApiService().getLogSearch()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { response ->
                AppLogger.info("value saveLogSearch " + Gson().toJson(response));
                // A null data field becomes an empty list in the cache, while the LiveData below
                // receives the null as it is.
                savedSearchLogs = response.data ?: ArrayList()
                logSearchLiveData.postValue(response.data)
            }
            .doOnError { exc ->
                AppLogger.error(exc);
            }
            .subscribe()
    }

    /**
     * Loads saved searches for logged-in users. It is also used as the refresh after adding or
     * removing an entry, and as the fallback for short input.
     */
    fun loadSavedSearches() {
        if (!App.isLoggedIn()) return
        apiService.getCMSApiService()
            .getSavedSearch()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { response ->
                AppLogger.info("value saveLogSearch " + Gson().toJson(response));
                savedSearchesLiveData.postValue(response.data)
            }
            .doOnError { exc ->
                AppLogger.error(exc);
            }
            .subscribe()
    }

    fun getPlacesLiveData() = placesLiveData
    fun getSavedSearchesLiveData() = savedSearchesLiveData
    fun getLogSearchLiveData() = logSearchLiveData

    fun getNavigationStartEvent(): SingleLiveEvent<Boolean> {
        return navigationStartEvent
    }

    /**
     * Runs a one-shot search and navigates straight to its first result. This path does not use
     * the debounced stream, so it is unaffected when that stream has been torn down.
     */
    fun searchAndStartNavigation(input: String) {
        AppLogger.info("searchAndStartNavigation$input")
        searchRepository
            .search(input)
            .onErrorResumeNext { exc: Throwable ->
                AppLogger.error("onErrorResumeNext$exc")
                Observable.error(exc)
            }
            .retry(2)
            .timeout(5, TimeUnit.SECONDS)
            .flatMap { places: List<Place> ->
                if (places.isEmpty()) {
                    // No results completes without an item, so the subscriber is never called and
                    // navigation does not start.
                    Observable.empty<Place>()
                } else {
                    val place = places[0]
                    // coordinates missing: fetch them from the place detail
                    if (place.latitude == 0.0 && place.longitude == 0.0) {
                        // The same Place object is updated in place and returned, so callers
                        // holding it see the new coordinates.
                        return@flatMap dvdApiService.getDvdApiService().getPlaceDetail(place.placeId)
                            .map<Place> { response: PlaceDetailResponse ->
                                place.latitude =
                                    response.placeDetail.geometry.location.lat
                                place.longitude =
                                    response.placeDetail.geometry.location.lng
                                place
                            }
                    }
                    // A place with usable coordinates is emitted directly, without a second
                    // request.
                    Observable.just(place)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { exc ->
                AppLogger.error(exc)
                showErrorToast(
                    context,
                    exc,
                    NavigationError.ERROR_SEARCH
                )
            }
            .subscribe(Consumer<Place> { place: Place ->
                selectedPlaceLiveData.value = place
                startNavigation()
            })
    }

    fun getStartNavigationMode(): String {
        return startNavigationMode
    }

    fun getRoutingRepository(): RoutingRepository {
        return routingRepository
    }

    fun triggerNavigationStart() {
        navigationStartEvent.value = true
    }

    /**
     * Input of two or more characters goes to the debounced search. Shorter input, such as "a" or
     * "", shows saved searches instead.
     */
    fun onSearchInputChanged(input: String) {
        if (input.length > 1) {
            // resubscribe if the search stream was disposed after an error
            val c: Disposable? = searchDisposable
            // Only a stream that exists and has been disposed is rebuilt. A live stream is reused,
            // so a second subscription is never added.
            if (c != null && c.isDisposed) {
                observeSearchInput()
            }
            searchSubject.onNext(input)
        } else {
            loadSavedSearches()
        }
    }

    fun getFavoriteStatusLiveData() = favoriteStatusLiveData
    fun getFavoriteLiveData() = favoriteLiveData
    fun getSelectedPlaceLiveData() = selectedPlaceLiveData

    fun getAppContext(): Application {
        return context
    }

    /**
     * Fetches coordinates for a place chosen from the results and stores them on that same object.
     * The place becomes both the favorite candidate and the selection, then is recorded in
     * history.
     */
    fun loadPlaceDetail(place: Place) {
        dvdApiService.getDvdApiService().getPlaceDetail(place.placeId)
            .retry(2)
            .timeout(5, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { response: PlaceDetailResponse ->
                AppLogger.info("value$response")
                place.latitude =
                    response.placeDetail.geometry.location.lat
                place.longitude =
                    response.placeDetail.geometry.location.lng
                favoriteLiveData.value = place
                selectedPlaceLiveData.value = place
                saveSearchPlace(place)
            }
            .doOnError { exc ->
                AppLogger.error(exc)
                showErrorToast(
                    context,
                    exc,
                    NavigationError.ERROR_SEARCH
                )
            }
            .subscribe()
    }

    fun loadPlaceByLatLng(latitude: Double, longitude: Double) {
        AppLogger.verbose("getDetailLocationFromLatLng $latitude - $longitude")
        // The reverse lookup takes one "latitude,longitude" string, for example "21.03,105.85".
        dvdApiService.getDvdApiService().getPlaceByLatLng("$latitude,$longitude")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .timeout(5, TimeUnit.SECONDS)
            .doOnNext { response: PlaceByLatLngResponse ->
                try {
                    val listPlace = response.listPlace
                    if (listPlace.isNotEmpty()) {
                        // Only the first result's name is taken. The coordinates stay the ones
                        // passed in, not any returned by the lookup.
                        val place = Place().apply {
                            address =
                                listPlace[0].name
                            this.latitude =
                                latitude
                            this.longitude =
                                longitude
                        }
                        AppLogger.verbose("place getDetailLocationFromLatLng $place")

                        selectedPlaceLiveData.value = place
                        saveSearchPlace(place)
                        // A found place is selected, recorded and navigated to right away. An
                        // empty result list leaves the selection unchanged.
                        startNavigation()
                    }
                } catch (ex: Exception) {
                    // Any exception thrown while building or using the place is logged here, so it
                    // does not reach the stream's error path.
                    AppLogger.error(ex)
                }
            }
            .doOnError { t: Throwable ->
                AppLogger.error(t)
            }
            .subscribe()
    }


    /**
     * Deletes a saved search by id for logged-in users, then confirms with a toast and reloads the
     * saved list.
     */
    fun removeSavedSearch2(id: Int) {
        if (!App.isLoggedIn()) return
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("id", id.toString())

        apiService.getCMSApiService().removeSavedSearch(requestBody.build())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { response ->
                AppLogger.info("value saveLogSearch " + Gson().toJson(response));
                Toast.makeText(
                    context,
                    context.getString(StringIds.savedSearchRemoved),
                    Toast.LENGTH_LONG
                ).show()
                loadSavedSearches()
            }
            .doOnError { exc ->
                AppLogger.error(exc);
            }
            .subscribe()
    }

    /**
     * Saves the current selection as a favorite. favoriteLiveData is only logged here, and nothing
     * is sent when no place is selected.
     */
    fun saveFavoritePlace() {
        if (!App.isLoggedIn()) return
        AppLogger.info("favorite " + favoriteLiveData.value)
        val place = selectedPlaceLiveData.value ?: return
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(
                "name",
                place.address
            )
            .addFormDataPart(
                "latitude",
                place.latitude.toString()
            )
            .addFormDataPart(
                "longitude",
                place.longitude.toString()
            )

        apiService.getCMSApiService().savedLocation(requestBody.build())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { response ->
                AppLogger.info("value saveLogSearch " + Gson().toJson(response));
                Toast.makeText(
                    context,
                    context.getString(StringIds.locationSaved),
                    Toast.LENGTH_LONG
                ).show()
                loadSavedSearches()
            }
            .doOnError { exc ->
                if (isConnectionError(exc.message ?: ""))
                    favoriteStatusLiveData.postValue(true)
                AppLogger.error(exc);
            }
            .subscribe()
    }

    // cancels any running routing job and requests routes for the given points
    fun startRouting(
        latLons: List<LatLng>,
        mode: String = directionNavigationMode
    ) {
        // Cancelling stops a previous job that has not yet subscribed; a subscription already made
        // is disposed, so an older answer cannot replace newer routes.
        routeJob?.cancel()
        // Cancelling the job and disposing the subscription together covers both stages: a request
        // not yet subscribed and one already in flight.
        routeDisposable?.dispose()
        // Runs on the IO dispatcher, so firebaseStore.initRoutingWithDelay finishes before the
        // route request is built.
        routeJob = viewModelScope.launch(Dispatchers.IO) {
            firebaseStore.initRoutingWithDelay(latLons)
            val c = routingRepository
                .getRoutes(latLons)
                .onErrorResumeNext { exc: Throwable ->
                    AppLogger.error("onErrorResumeNext$exc")
                    Observable.error(exc)
                }
                .retry(2)
                .timeout(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { listRoute: List<RouteApp> ->
                    AppLogger.debug("doOnNext")
                    // Applied on the main thread through observeOn, so this assignment and the
                    // events below are safe to set directly.
                    _routes.value = listRoute
                    if (mode == startNavigationMode) {
                        // Progress is reset to 0 before the start event fires, so the navigation
                        // screen begins from the first step of the new route.
                        routeProgressEvent.value = 0
                        triggerNavigationStart()
                    }
                    for (r in listRoute) {
                        AppLogger.verbose("getDirection " + r.toPrintData())
                    }
                }
                .doOnError { exc: Throwable ->
                    showErrorToast(
                        context,
                        exc,
                        NavigationError.ERROR_ROUTING
                    )
                }
                .doOnComplete { AppLogger.debug("doOnComplete") }
                .subscribe()
            // Stored so that the next startRouting call can dispose it, and also added to the
            // shared disposables.
            routeDisposable = c
            disposables.add(c)
        }
    }

    fun getRouteProgressEvent(): SingleLiveEvent<Int> {
        return routeProgressEvent
    }

}
