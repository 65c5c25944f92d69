/*
 * Runs the navigation session behind the map screen. Every location, whether from
 * onLocationUpdatedEvent or, in the background, from LocationFlowCollector, enters locationSubject
 * and passes through fixLocation, handleLocationChanged and applySnappedLocation before
 * onLocationUpdated sees it on the main thread. Those stages share infoLocationCurrent, which the
 * event handler must set first, and routePoints, which setRoutes fills and which also serves as
 * the lock between the pipeline and reroute results. navigationStatusLive gates the route logic:
 * only STARTED, set by startNavigation, lets deviation, rerouting and arrival checks run.
 * Activation, version and weather calls are separate Rx requests that report through LiveData.
 */
package io.ixrefen.app.ui.navigation

import com.google.gson.Gson
import io.ixrefen.app.utils.data.SpeedCamApp
import io.ixrefen.app.utils.data.RouteUpdate
import com.mapbox.geojson.Feature
import com.mapbox.turf.TurfMeasurement
import com.mapbox.turf.TurfMisc
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.location.Location
import android.os.IBinder
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.mapbox.geojson.LineString
import app.navigation.CameraTracker
import app.navigation.InstructionTracker
import app.navigation.LocationFilter
import app.navigation.RouteSpeedUpdater
import app.navigation.RouteTracker
import app.navigation.SpeedCamAlerter
import app.navigation.VoiceSpeaker
import app.navigation.hasMovingSpeed
import app.navigation.resolveBearing
import io.ixrefen.app.App
import io.ixrefen.app.api.ApiService
import io.ixrefen.app.api.LoginDvdService
import io.ixrefen.app.api.response.ActiveResponse
import io.ixrefen.app.api.response.BaseResponse
import io.ixrefen.app.api.response.VersionAppResponse
import io.ixrefen.app.api.response.WeatherResponse
import io.ixrefen.app.model.routerApp.RouteApp
import io.ixrefen.app.model.routerApp.StepApp
import io.ixrefen.app.model.speedcam.SpeedCamDatabaseHandler
import io.ixrefen.app.replay.FirebaseStore
import io.ixrefen.app.service.BackgroundService
import io.ixrefen.app.service.BackgroundServiceConnection
import io.ixrefen.app.utils.data.RouteOnMap
import io.ixrefen.app.utils.data.VoiceData
import io.ixrefen.app.utils.location.InfoLocation
import io.ixrefen.app.utils.location.LocationUpdatedEvent
import io.ixrefen.app.utils.location.MyLocationService
import io.ixrefen.app.utils.navigation.NavigationMap
import io.ixrefen.goongsdk.geometry.LatLng
import app.di.RawSounds
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import repository.RoutingRepository
import app.location.LocationTracker
import app.location.SettingsStore
import ui.BaseViewModel
import app.di2.PagingState
import app.support.AppPrefs
import app.support.NavigationError
import app.support.isBearingMismatch
import app.support.latLngToPoint
import app.support.locationToLatLng
import app.support.locationToPoint
import app.support.logApiError
import app.support.pointToLatLng
import app.support.showErrorToast
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Also acts as the ServiceConnection for the background service by forwarding both callbacks to
 * serviceConnection. navigationInfo holds the candidate routes and the selected page, and
 * onRouteProgress reads the route distance from it.
 */
class NavigationViewModel(
    val context: Application,
    private val routingRepository: RoutingRepository,
    private val speedThreshold: Float,
    val navigationInfo: PagingState,
    private val instructionTextToSpeech: VoiceSpeaker,
    private val serviceConnection: BackgroundServiceConnection,
    private val locationPreferences: SettingsStore,
    private val channelBackgroundRepository: LocationTracker,
    private val routingFolder: File
) : BaseViewModel(context), ServiceConnection {
    /**
     * Must be assigned before activateKey, extendActivationKey, checkVersion or fetchWeather runs;
     * reading an unassigned lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var apiService: ApiService
    /**
     * Per-fix record shared by every pipeline stage: onLocationUpdatedEvent replaces it,
     * fixLocation fills its feature-match fields, checkRouteDeviation reads idSy and the bearings
     * from it, and applySnappedLocation publishes it. setRoutes, reroute and updateSpeedCams read
     * it too, so at least one location event must arrive before any of them runs.
     */
    private lateinit var infoLocationCurrent: InfoLocation
    /**
     * Holds whatever record applySnappedLocation last published; it can be read from outside but
     * is written only here.
     */
    lateinit var infoLocationForReport: InfoLocation
        private set

    val loginDvdService = LoginDvdService
    /**
     * Speed camera store: fixLocation updates its nearest point and asks it for cameras along the
     * current bearing, and checkRouteDeviation asks it for cameras along the route.
     */
    private val speedCamDatabase = SpeedCamDatabaseHandler(context);


    /**
     * Must be assigned before the first location reaches applySnappedLocation, which checks it for
     * logging, and before the login consumers store tokens in it.
     */
    lateinit var sharedPrefManager: AppPrefs

    /**
     * Set by setRoutes to the last point of the selected route; rerouteIfNeeded requests routes
     * toward it and isNearDestination measures against it.
     */
    lateinit var destination: LatLng
    /**
     * Null until onMapReady. While it is null, fixLocation finds no match, reroute skips the
     * search among existing routes and queryFixLocation queries nothing.
     */
    private var navigationMap: NavigationMap? = null

    /**
     * True while a reroute is outstanding, which makes handleLocationChanged pass locations
     * through untouched. reroute clears it on success, on failure, or at once when an existing
     * route is chosen.
     */
    private var isRerouting: Boolean = false

    /**
     * Holds the routes last given to setRoutes. reroute first searches them for a better fit
     * before fetching new ones, so setRoutes must have run before any reroute.
     */
    private lateinit var listRouteApp: List<RouteApp>
    private var selectedRouteIndex: Int = 0

    /**
     * Created in onMapReady. Every camera call in this class goes through a safe call, so each one
     * is skipped until then.
     */
    var navigationCamera: CameraTracker? = null
        private set
    private var mapReady: Boolean = false
    /**
     * Holds the map features that queryFixLocation found near a recent location. fixLocation
     * matches against whatever value is current. Because it is written with postValue, that value
     * may still be the list from an earlier query.
     */
    private val routeListLive = MutableLiveData<List<Feature>>()
    /**
     * Handle for the 3-second throttle timer from queryFixLocation; while the timer runs, no new
     * feature query is made.
     */
    private var queryDisposable: Disposable? = null
    /**
     * Handle for the 5-second window started by startRerouteTimer; a second start is refused while
     * this window is running.
     */
    private var timerDisposable: Disposable? = null
    lateinit var firebaseStore: FirebaseStore

    val routeTracker = RouteTracker()
    /**
     * Turns route progress into spoken instructions and into step, road name and distance
     * callbacks; its listener is set in the second init block.
     */
    private val voiceNavigator = InstructionTracker(this)
    /**
     * Speed camera alerts found through updateSpeedCams are spoken through the same speakVoice
     * path as instructions.
     */
    private val speedCamManager = SpeedCamAlerter(this, object: SpeedCamAlerter.OnUpdateListener{
        override fun onVoiceAlert(voice: String) {
            Timber.v("onVoiceSpeedCamUpdate: $voice")
            speakVoice(VoiceData().makeVoice(voice))
        }
    })

    /**
     * Receives the selected route in setRoutes and is asked for the current speed limit on every
     * on-route update.
     */
    private val routeProgressTracker = RouteSpeedUpdater()
    /**
     * Coordinates of the selected route. Both the pipeline and reroute's result handler lock on
     * this list, so setRoutes cannot replace it while handleLocationChanged is reading it.
     */
    val routePoints = mutableListOf<LatLng>()
    /**
     * Kotlin runs init blocks and property initializers in source order, so text-to-speech starts
     * before the later properties and the location pipeline exist; initTts touches only a
     * constructor parameter.
     */
    init {
        initTts()
    }

    val infoLocationLive = MutableLiveData<InfoLocation>()
    private val lastLatLng = LatLng()

    /**
     * The remaining piece of the route from the current position to the destination.
     * isNearDestination builds it, and only when within 100 m of the destination.
     */
    lateinit var currentPoints: LineString
    /**
     * Single entry point for locations; the chain subscribed in the second init block runs once
     * per onNext.
     */
    private val locationSubject = PublishSubject.create<Location>()

    /**
     * Called when isNearDestination reports arrival. It resets instructions and route points,
     * applies camera mode 2 and posts ENDING, which makes handleLocationChanged ignore later fixes
     * until stopNavigation sets ENDED.
     */
    private fun finishNavigationState() {
        navigationCamera?.applyMode(2)
        voiceNavigator.reset()
        routePoints.clear()
        routeTracker.clearPoints()

        navigationStatusLive.postValue(NavigationStatus.ENDING)
    }

    private fun initTts() {
        instructionTextToSpeech.initTts()
    }
    /**
     * Counts consecutive off-route updates. A reroute is attempted from the second one on, and the
     * count resets only when a request is actually sent or the location is back on route.
     */
    private var rerouteCount = 0
    /**
     * Time the latest location entered the pipeline, used to report how long processing took.
     */
    private var lastLocationTime = 0L
    /**
     * Time of the last reroute request; rerouteIfNeeded uses it to allow at most one every 5
     * seconds.
     */
    private var lastRerouteTime = 0L
    val navigationStatusLive = MutableLiveData<NavigationStatus>()
    /**
     * Status starts at ENDED, so locations that arrive before startNavigation are only matched to
     * map features and published, with no route checks.
     */
    init {
        navigationStatusLive.value = NavigationStatus.ENDED
        // Each stage catches its own exceptions and passes the incoming location on, because an
        // error reaching the subscriber would end the subscription and stop all later locations.
        // fixLocation runs first so idSy and the feature bearing are already in
        // infoLocationCurrent when handleLocationChanged checks the route. applySnappedLocation
        // runs last to copy the chosen snap into the Location.
        locationSubject.map {
            lastLocationTime = System.currentTimeMillis()
            try { fixLocation(it) } catch (e: Exception) { Timber.e(e); it }
        }.map {
            // Locked so that a reroute result handled on an io thread cannot call setRoutes and
            // swap routePoints in the middle of a deviation check.
            synchronized(routePoints) { handleLocationChanged(it) }
        }.map {
            try { applySnappedLocation(it) } catch (e: Exception) { Timber.e(e); it }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            onLocationUpdated(it)
            // Milliseconds between entering the pipeline and delivery on the main thread; for
            // example, entry at 1000 and delivery at 1045 posts 45.
            elapsedTimeLive.postValue(System.currentTimeMillis() - lastLocationTime)
        }, ErrorLogConsumer)

        // Background locations come from this flow. LocationFlowCollector forwards them into
        // locationSubject only while the background flag is set.
        viewModelScope.launch {
            @Suppress("EXPERIMENTAL_API_USAGE")
            channelBackgroundRepository.lastLocationFlow.collect(
                LocationFlowCollector(
                    this@NavigationViewModel
                )
            )
        }
        // Connects instruction progress to the UI LiveData and to channelBackgroundRepository,
        // which also receives the current step and the remaining distance.
        voiceNavigator.setListener(object : InstructionTracker.InstructionListener{
            override fun speak(voice: String) {
                speakVoice(VoiceData().makeVoice(voice))
            }

            override fun onInstructionChanged(currentStep: StepApp?, nextStep: StepApp?) {
                currentStepLive.postValue(currentStep)
                channelBackgroundRepository.setStepApp(currentStep!!)
                nextStepLive.postValue(nextStep)
            }

            override fun onRoadNameChanged(roadName: String) {
                streetNameLive.postValue(roadName)
            }

            override fun onRouteProgress(distance: Double, duration: Double) {
                if(navigationInfo.items.isNotEmpty()) {
                    Timber.v("onDestinationUpdated distance  ${(navigationInfo.items[navigationInfo.page] as RouteApp).distance}  distanceToDestination" +
                            "$distance timeToDestination$duration ")
                    // Share of the selected route already covered, computed from the remaining
                    // distance. Example: a 10,000 m route with 2,500 m left gives 0.75; 12,000 m
                    // left after a detour gives -0.2, which the clamp below turns into 0.0.
                    val progress = 1 - distance / (navigationInfo.items[navigationInfo.page] as RouteApp).distance
                    progressLive.postValue(
                        if (progress < 0) 0.0 else if (progress > 1) 1.0 else progress
                    )
                }
                instructionDistanceLive.postValue(distance)
                remainingTimeLive.postValue(duration)
            }

            // Distance left on the route; it is also passed to the camera's updateForDistance.
            override fun onDistanceUpdated(distance: Double) {
                remainingDistanceLive.postValue(distance)
                channelBackgroundRepository.setDistanceInMeters(distance)
                navigationCamera?.updateForDistance(distance)
            }
        })
    }

    /**
     * Works by side effects only: it returns the location it was given on every path, so the next
     * stage receives it unchanged. Fixes rejected by locationValidator and fixes without a moving
     * speed are only snapped by routeTracker. Accepted, moving fixes go through the full
     * deviation, instruction and arrival check.
     */
    private fun handleLocationChanged(location: Location): Location {
        try {
            if (navigationStatusLive.value == NavigationStatus.ENDED || navigationStatusLive.value == NavigationStatus.ENDING || isRerouting) {
                return location
            }
            Timber.d("handleLocationChanged")
            if (!locationValidator.accept(location)) {
                Timber.d("!locationValidator.isValidUpdate(location)")
                updateLocationWithoutSnap(location)
                return location
            }
            lastLatLng.e(location.latitude)
            lastLatLng.f(location.longitude)
            // Only moving fixes can reach rerouting, instruction updates and the arrival test.
            if (location.hasMovingSpeed()) {
                Timber.d("BENCHMARK_START")

                checkRouteDeviation(location)

                Timber.d("%s checkManeuverAndSnapLocation", "BENCHMARK_END")
            } else {
                Timber.d("snapLocationIfNeed")
                updateLocationWithoutSnap(location)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
        return location
    }

    /**
     * Gate used by handleLocationChanged. Fixes it rejects are still snapped, but they never
     * trigger rerouting or arrival.
     */
    private val locationValidator = LocationFilter(50, 10, 5000, 200)

    /**
     * Matches the raw fix to the nearest point of the features in routeListLive and writes the
     * match into infoLocationCurrent: snapped coordinates, speed limit, idSy, bearing and street
     * name. With a match, the location is returned unchanged, since applySnappedLocation applies
     * the coordinates later. Without one, the last known location from MyLocationService is
     * returned when the new fix is within 300 m of it. For example, a fix 120 m away is replaced
     * by the last location, while one 450 m away is kept.
     */
    private fun fixLocation(location: Location): Location {
        val fixPoint = navigationMap?.findNearestPoint(location, routeListLive.value)
        var locationFix = location
        if (fixPoint != null) {
            /* Có thể fix vị trí vào tuyến đường*/
            speedCamDatabase.updateNearPoint(LatLng(location.latitude,location.longitude))
                /*
                * Hệ thống tìm được vị trí gần nhất trong tuyến đường hiện tại
                * Tính toán vận tốc cho phép
                */
            Timber.v("fixLocation speedMax ${fixPoint.speedMax} respeed ${fixPoint.reSpeed}, " +
                    "name ${fixPoint.name}, idSy ${fixPoint.idSy}")

                infoLocationCurrent.latitudeFixLocation = fixPoint.fixPoint.latitude()
                infoLocationCurrent.longitudeFixLocation = fixPoint.fixPoint.longitude()

                // speedMax sets the default limit; the reSpeed check below may replace it.
                fixPoint.speedMax?.let {
                    infoLocationCurrent.maxSpeedFixLocation = fixPoint.speedMax!!.toInt()
                }

                // reSpeed replaces the limit only when it is positive and isBearingMismatch holds.
                // Example: speedMax 80 and reSpeed 50 give 50 with a mismatch and stay at 80
                // without one.
                if (fixPoint.reSpeed != null && fixPoint.reSpeed!!.toInt() > 0 && fixPoint.isBearingMismatch()) {
                /* Logic Tính tốc độ có biển cấm và chênh lệch hướng xe và LineString.*/
                infoLocationCurrent.maxSpeedFixLocation = fixPoint.reSpeed!!.toInt()
            }
            infoLocationCurrent.idSy = fixPoint.idSy

            // resolveBearing works from the fix and the line's bearing and may yield null; in that
            // case no speed camera lookup is posted for this fix.
            infoLocationCurrent.bearingFixLocation = location.resolveBearing(fixPoint.bearLineStringLocation.toFloat())

            if (infoLocationCurrent.bearingFixLocation != null) {
                val pointSnap = LatLng(fixPoint.fixPoint.latitude(), fixPoint.fixPoint.longitude()).latLngToPoint()
                fixBearingLive.postValue(speedCamDatabase.getSpeedCamFollowBear(infoLocationCurrent.bearingFixLocation!!.toFloat(),pointSnap,
                    infoLocationCurrent.idSy))
            }

            fixPoint.name?.let {
                infoLocationCurrent.streetNameFixLocation = fixPoint.name!!
            }

            locationFix = location

        } else {
            Timber.w("fixPoint == null")
            // Keep the last known location unless the new one jumped 300 m or more
            val lastLocation = MyLocationService.instance.lastLocation
            if(lastLocation != null) {
                if (TurfMeasurement.distance(lastLocation.locationToPoint(), locationFix.locationToPoint(), "meters") < 300) {
                    locationFix = lastLocation
                }
            }
        }

            return locationFix
    }
    /**
     * Disposes the subscriptions collected in disposables and releases text-to-speech.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
        instructionTextToSpeech.release()
        releaseTts()
    }
    private fun releaseTts(){
        instructionTextToSpeech.release()
    }

    val messageLive = MutableLiveData<String>()
    val filteredRoutesLive = MutableLiveData<List<Pair<LineString, Int>>>()
    val routeOnMapLive = MutableLiveData<RouteOnMap>()
    val alternativeRoutesLive = MutableLiveData<List<RouteOnMap>?>()
    val alertLive = MutableLiveData<Any>()
    val rerouteRequestLive = MutableLiveData<RouteUpdate?>()
    val currentLocationLive = MutableLiveData<Location>()

    /**
     * Marks rerouting and records the request points. It first asks navigationMap whether one of
     * the current routes now fits the position; -1, or no map, means none does. In that case new
     * routes are fetched off the main thread, retried twice more on error and limited by a
     * 5-second timeout. The best of them, or the first when none is picked, replaces the route
     * without touching navigationInfo. Success plays the congratulations sound, failure plays a
     * failure sound and shows an error toast, and every outcome clears isRerouting.
     */
    private fun reroute(points: List<LatLng>) {
        isRerouting = true

            firebaseStore.pushReRoutingWithDelay(points)

        val indexTmp = navigationMap?.findBestRouteIndex( listRouteApp, selectedRouteIndex, infoLocationCurrent) ?: -1

        Timber.d("indexTmp$indexTmp")

            if (indexTmp == -1) {
                // Only logs the error and passes it on, so the retry below still sees it.
                val observable = routingRepository.getRoutes(points).onErrorResumeNext {
                        error: Throwable ->
                    Timber.e("onErrorResumeNext$error")

                    return@onErrorResumeNext Observable.error(error)
                }.retry(2).timeout(5,TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io()).doOnNext { it ->
                        isRerouting = false
                        speakVoice(VoiceData().makeSound(RawSounds.congratulations))

                        val indexTmp = navigationMap?.findBestRouteIndex( it, 0, infoLocationCurrent) ?: 0

                        // Locked on routePoints because this runs on an io thread while the
                        // location pipeline may be reading the route.
                        synchronized(routePoints) { setRoutes(it, if(indexTmp == -1) 0 else indexTmp, false) }
                    }.doOnError {
                        isRerouting = false
                        speakVoice(VoiceData().makeSound(RawSounds.failed_fetch_route_reroute))

                        Timber.e(it, "reRouted failed")
                        showErrorToast(context, it, NavigationError.ERROR_ROUTING)
                    }.subscribe()
                disposables.add(observable)
            } else {
                // An existing route fits, so it is reselected directly without a network call.
                isRerouting = false
                speakVoice(VoiceData().makeSound(RawSounds.congratulations))
                setRoutes(listRouteApp, indexTmp, false)
            }
    }
    /**
     * Runs on the main thread for every processed fix. It publishes the fix, moves the camera and
     * may query map features that fixLocation will use for the next fix.
     */
    fun onLocationUpdated(location: Location) {

        currentLocationLive.value = location
        navigationCamera?.updateLocation(location)

        if (navigationCamera != null) {
        } else {
            Timber.e("navigationCamera == null")
        }

        queryFixLocation(location)
    }

    /**
     * 15.0 is the farther of the two zoom levels used here; setZoomNear uses 16.0.
     */
    fun setZoomFar(){
        navigationCamera?.setZoomLevel(15.0)
    }
    fun setZoomNear(){
        navigationCamera?.setZoomLevel(16.0)
    }
    /**
     * Entry point for location events. Above 1 m/s, the event's own info becomes
     * infoLocationCurrent. At or below that speed, if a previous record exists, it is copied with
     * speed 0 and with the event's coordinates as its feature-match position. The event's Location
     * is then changed in place to the previous bearing and zero speed; a fix at 0.6 m/s takes this
     * branch, for example. Without a previous record, the event's info is used as is. Every path
     * pushes the location into locationSubject.
     */
    fun onLocationUpdatedEvent(locationUpdatedEvent: LocationUpdatedEvent){
        if (locationUpdatedEvent.location.speed > 1) {
            if (locationUpdatedEvent.infoLocation != null) {
                infoLocationCurrent = locationUpdatedEvent.infoLocation!!
            } else {
                Timber.e(Exception("infoLocation ko duoc la null phai kiem tra lai"))
            }

            locationSubject.onNext(locationUpdatedEvent.location)
        } else {
            val preInfoLocation = MyLocationService.instance.preInfoLocation

            if (preInfoLocation != null) {
                // Standing still: reuse the previous info with the new coordinates
                infoLocationCurrent = preInfoLocation.copy(
                    speed = 0f,
                    latitudeFixLocation = locationUpdatedEvent.location.latitude,
                    longitudeFixLocation = locationUpdatedEvent.location.longitude
                )

                locationUpdatedEvent.location.bearing = preInfoLocation.bearing
                locationUpdatedEvent.location.speed = 0f

                locationSubject.onNext(locationUpdatedEvent.location)
            } else {
                if (locationUpdatedEvent.infoLocation != null) {
                    infoLocationCurrent = locationUpdatedEvent.infoLocation!!
                } else {
                    Timber.e(Exception("infoLocation ko duoc la null phai kiem tra lai"))
                }

                locationSubject.onNext(locationUpdatedEvent.location)

                Timber.e(Exception("preInfoLocation ko duoc la null phai kiem tra lai"))
            }

            Timber.d("speed " + locationUpdatedEvent.location.speed)
        }

    }


    /**
     * Called once the map exists. It creates the camera tracker, whose tracking-mode changes are
     * posted to remainingKmLive, and the NavigationMap used for feature queries and route
     * matching. If a last location is known, it is snapped and shown on the main thread 500 ms
     * later, so the camera starts at that position.
     */
    fun onMapReady(mapboxMap: io.ixrefen.goongsdk.maps.f_2) {
        Timber.d("onMapReady")
        mapReady = true
        navigationCamera = CameraTracker(mapboxMap, object : CameraTracker.TrackingListener{
            override fun onTrackingModeChanged(trackingMode: Int) {
                Timber.v("trackingMode$trackingMode")
                remainingKmLive.postValue(trackingMode)
            }
        })
        navigationMap = NavigationMap(mapboxMap, this)
        val location = MyLocationService.instance.lastLocation
        if(location != null){
            Observable.timer(500,TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    updateLocationWithoutSnap(location)
                    navigationCamera?.onLocationUpdate(location.bearing, location)
                    currentLocationLive.value = location
                }.subscribe().also {
                    disposables.add(it)
                }
        }
    }

    fun resetNavigationMode() {
        navigationCamera?.applyMode(0)
    }
    /**
     * Ends the session from any state. It clears route and instruction state, sets ENDED, stops
     * the background service and its location updates, clears the routing flag and finishes the
     * firebaseStore record. Camera mode 0 is applied only when the session had reached ENDING
     * through arrival.
     */
    fun stopNavigation() {
        voiceNavigator.reset()
        routePoints.clear()
        routeTracker.clearPoints()

        navigationCamera?.resetDefaults()
        if (navigationStatusLive.value == NavigationStatus.ENDING)
            navigationCamera?.applyMode(0)

        navigationStatusLive.postValue(NavigationStatus.ENDED)
        stopBackground()
        Timber.i("push data end navi")
        finishRouting()
    }
    val trackingModeLive = MutableLiveData<Boolean>()
    private val idleLive = MutableLiveData<Any?>()

    /**
     * Clearing the background flag stops LocationFlowCollector from forwarding flow locations.
     */
    fun onResumeNavigation() {
        Timber.d("onResume $navigationCamera")
        navigationCamera?.resetDefaults()
        viewModelScope.launch {
            locationPreferences.setBackground(false)
        }
    }

    /**
     * Only STARTED lets handleLocationChanged run route checks. ENDED is the initial state and the
     * state after stopNavigation; finishNavigationState sets ENDING on arrival.
     */
    enum class NavigationStatus {
        STARTED,
        ENDED,
        ENDING
    }

    /**
     * Used only by stopBackground, to stop BackgroundService.
     */
    private val serviceIntent = Intent(context, BackgroundService::class.java)

    /**
     * If the service is not bound yet, the safe call skips starting location updates, but the
     * routing flag is still set.
     */
    private fun startBackground() {
        serviceConnection.service?.startLocationUpdates()
        viewModelScope.launch {
            locationPreferences.setRouting(true)
        }
    }
    private fun stopBackground() {
        context.stopService(serviceIntent)
        serviceConnection.service?.stopLocationUpdates()
        viewModelScope.launch {
            locationPreferences.setRouting(false)
        }
    }
    val activationErrorLive = MutableLiveData<Boolean>()
    val notActivatedLive = MutableLiveData<Boolean>()
    val expiredLive = MutableLiveData<Boolean>()
    val activeKeyMessageLive = MutableLiveData<String?>()
    val activeResponseLive = MutableLiveData<ActiveResponse?>()
    val reactivateLive = MutableLiveData<String?>()
    val stopLive = MutableLiveData<Boolean>()
    /**
     * Activates the device after login; a device ID of unknown is reported as not activated
     * without a request. The device_id form goes to the cmsApiService activeKey call. Code 410
     * posts the message to activeKeyMessageLive and 411 posts it to reactivateLive. Code 401 is
     * logged and raises activationErrorLive; any other non-zero code is logged and raises
     * notActivatedLive. Code 0 with ActiveResponse data stores its access token and repeats the
     * same form against loginDvdService, handled by LoginSuccessConsumer and LoginErrorConsumer.
     * Code 0 without such data counts as not activated.
     */
    fun activateKey(deviceID: String) {
        if(!App.isLoggedIn()){
            return
        }
        if (deviceID == "unknown") {
            notActivatedLive.postValue(true)
            return
        }
        // The builder itself is kept, not only its body, because each build() call here and in the
        // consumers makes a fresh MultipartBody for the second request and for the error logs.
        val builder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("device_id", deviceID)
        apiService.cmsApiService.activeKey(builder.build())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { it2 ->
                Timber.v("value checkActive " + it2.code)

                if(it2.code != 0){
                    if (it2.code == 410) {
                        activeKeyMessageLive.postValue(it2.message)
                    }
                    else if (it2.code == 411) {
                        reactivateLive.postValue(it2.message)
                    } else {
                        logApiError("http://api.navigation.example/api/auth/login",
                            it2.code.toString(), "Message Response trả về: ${it2.message ?: ""}",
                            Gson().toJson(builder.build()), "POST")
                        if (it2.code == 401) {
                            activationErrorLive.postValue(true)
                        } else {
                            notActivatedLive.postValue(true)
                        }
                    }
                }else {

                    (it2.data as? ActiveResponse)?.run {
                        App.instance().prefs().setAccessToken(accessToken ?: "")
                        loginDvdService.getDvdLoginApiService().activeKey(builder.build())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(LoginSuccessConsumer(this@NavigationViewModel, it2, builder))
                            .doOnError(LoginErrorConsumer(builder, this@NavigationViewModel)).subscribe()
                    } ?: run {
                        logApiError("http://api.navigation.example/api/auth/login", "0", "Data trả về null", Gson().toJson(builder.build()), "POST")
                        notActivatedLive.postValue(true)
                    }
                }
            }
            .doOnError(ActiveErrorConsumer(builder, this))
            .subscribe()
    }

    /*
    * Phần xử lý gia hạn key kích hoạt
    * */
    fun extendActivationKey(deviceID: String) {
        // Renews the activation key for the device; unlike activateKey, it does not check login
        // first. Any non-zero code, and any request error, raises notActivatedLive. Code 0 posts
        // the ActiveResponse, or posts the message when the data is missing.
        if (deviceID == "unknown") {
            notActivatedLive.postValue(true)
            return
        }

        val builder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("device_id", deviceID)

        apiService.cmsApiService.extendKey(builder.build())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                Timber.v("value checkActive " + it.code)

                if (it.code != 0) {
                    notActivatedLive.postValue(true)
                } else {
                    (it.data as? ActiveResponse)?.run {
                        activeResponseLive.postValue(this)
                    } ?: run {
                        activeKeyMessageLive.postValue(it.message)
                    }
                }
            }.doOnError {
                notActivatedLive.postValue(true)
                Timber.e(it)
            }.subscribe()
    }
    val versionLive = MutableLiveData<VersionAppResponse?>()
    val versionErrorLive = MutableLiveData<Boolean>()

    /**
     * Asks cmsApiService for app version data. A VersionAppResponse goes to versionLive, and every
     * failure (non-zero code, missing data or request error) posts false to versionErrorLive.
     */
    fun checkVersion() {

        apiService.cmsApiService.checkVersion()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                Timber.v("value checkActive " + Gson().toJson(it))

                if (it.code == 0) {
                    (it.data as? VersionAppResponse)?.run {
                        versionLive.postValue(this)
                    } ?: run {
                        versionErrorLive.postValue(false)
                    }
                } else {
                    versionErrorLive.postValue(false)
                }
            }.doOnError {
                versionErrorLive.postValue(false)
                Timber.e(it)
            }.subscribe()
    }
    /*
    * Phần lấy thời tiết
    * */
    val weatherLive = MutableLiveData<WeatherResponse>()
    val weatherErrorLive = MutableLiveData<Boolean>()

    /**
     * Fetches weather for the given coordinates. Results are set with setValue, which works here
     * because they are observed on the main thread.
     */
    fun fetchWeather(location: Location) {
        apiService.weatherApiService.getWeather(
            location.latitude, location.longitude
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                Timber.v("value" + Gson().toJson(it))

                weatherLive.value = it
            }
            .doOnError {
                weatherErrorLive.value = true
                Timber.e(it)
            }.subscribe()
    }

    /*
    * Fix position to polyline
    * */

    val streetNameLive = MutableLiveData<String?>()
    /**
     * Refreshes routeListLive from the map at most once every 3 seconds, and only while the camera
     * is tracking; it returns true only when a query was started. With fixes arriving every
     * second, queries happen at about 0, 3 and 6 seconds, and the fixes in between keep using the
     * previous features.
     */
    private fun queryFixLocation(location: Location): Boolean {

        var offRoute = false

        // An empty feature list cancels the throttle, so the next fix can query again at once
        // instead of waiting out the 3 seconds.
        if(routeListLive.value != null && routeListLive.value!!.isEmpty()){
            if(queryDisposable != null && !queryDisposable!!.isDisposed){
                queryDisposable?.dispose()
            }
        }

        if(queryDisposable != null && !queryDisposable!!.isDisposed) {
            return offRoute

        }

        if(navigationCamera != null && navigationCamera!!.isTrackingEnabled() && navigationMap != null) {
            Timber.d("BENCHMARK_START")
            routeListLive.postValue(navigationMap!!.queryFeatures(location))
            Timber.i("BENCHMARK_END EndfixLocation queryLocation Success" + routeListLive.value?.size)
            // Throttle feature queries to one every 3 seconds
            val observableTmp = Observable.timer(3000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    logQueryAvailable()
                }.subscribe()
            disposables.add(observableTmp)
            // Observable.timer completes after one tick, which disposes this handle and opens
            // querying again.
            queryDisposable = observableTmp
            offRoute = true
        }

        return offRoute
    }

    private fun logQueryAvailable(){
        Timber.v("Available to Query ")
    }

    fun finishRouting() {
        Timber.i("push data")
        firebaseStore.finish()
    }

    /**
     * With no route points, a reroute from here is attempted directly. Otherwise
     * routeTracker.updateRoute decides whether the fix is off route. An off-route fix reroutes
     * only from the second consecutive one. An on-route fix resets the count, posts the cameras
     * found along the route, advances voice instructions and updates the speed limit. Both of
     * these latter cases end with the arrival test.
     */
    private fun checkRouteDeviation(location: Location) {
        when {
            routePoints.isEmpty() -> {
                rerouteIfNeeded(location)
                return
            }
            routeTracker.updateRoute(location, rerouteRequestLive, infoLocationCurrent) -> {
                Timber.d("nam ngoai route, chuan bi reroute$rerouteCount")
                Timber.d("%s calculatePointRouter", "BENCHMARK_END")
                rerouteCount++

                if (rerouteCount >= 2) {
                    // The count resets only when rerouteIfNeeded actually sent a request; when it
                    // was throttled, every further off-route fix tries again.
                    if (rerouteIfNeeded(location))
                        rerouteCount = 0
                }
            } else -> {

                Timber.d("%s calculatePointRouter", "BENCHMARK_END")

                rerouteCount = 0
                infoLocationCurrent.idSy
                val pointSnap = location.locationToPoint()
                val pts = routeTracker.getPoints().map {
                    it.latLngToPoint()
                }
                // Cameras are searched along routeTracker's points from the raw position, using
                // bearingFix when it is present and bearing otherwise.
                val speedCamDetect = speedCamDatabase.getSpeedCamFollowRouting(
                    pts, pointSnap, infoLocationCurrent.idSy, infoLocationCurrent.bearingFix ?: infoLocationCurrent.bearing
                )

                followRouteLive.postValue(speedCamDetect)
                Timber.d("%s getSpeedCamFollowRouting", "BENCHMARK_END")

                voiceNavigator.updateLocation(location)
                routeProgressTracker.applyMaxSpeed(routeTracker.getIndexCurrent(), routeTracker.getBaseIndex(), infoLocationCurrent)
            }
        }

        if (isNearDestination(location)) {
            finishNavigationState()
        }
    }

    /**
     * Sends a reroute from the current position to destination at most once every 5 seconds, and
     * not when the fix is within 60 m of where the previous reroute started; it returns true only
     * when a request was sent. Example: a reroute 3 s ago returns false at once. With the last
     * reroute 7 s ago from a point 40 m away, it also returns false. At 80 m away, it stores this
     * point and time and reroutes.
     */
    private fun rerouteIfNeeded(location: Location): Boolean {
        if (System.currentTimeMillis() - lastRerouteTime > 5000) {
            val myLocationService = MyLocationService.instance
            val locationReroute = myLocationService?.locationReroute

            if (locationReroute != null && TurfMeasurement.distance(locationReroute.latLngToPoint(), location.locationToPoint(),
                    "meters") < 60) {
                Timber.w(
                        "chưa đủ khoảng cách MAX_DISTANCE_TO_REROUTE " +
                        "reroute ${TurfMeasurement.distance(locationReroute.latLngToPoint(), location.locationToPoint(), "meters")} "
                )
                return false
            }
            lastRerouteTime = System.currentTimeMillis()
            myLocationService?.locationReroute = location.locationToLatLng()

            reroute(listOf(location.locationToLatLng(), destination))
            return true
        }
        return false
    }

    /**
     * Passes the fix and infoLocationCurrent to routeTracker's bearing snap, without any
     * deviation, instruction or arrival handling.
     */
    private fun updateLocationWithoutSnap(location: Location) {
        routeTracker.snapLocationWithBearing(location, infoLocationCurrent)
    }

    val speedLimitLive = MutableLiveData<Int?>()
    val elapsedTimeLive = MutableLiveData<Long>()

    private fun logVoiceExpiration() {
        Timber.v("time voice expiration")
    }
    val followRouteLive = MutableLiveData<Any?>()
    val fixBearingLive = MutableLiveData<Any?>()

    /**
     * Tests for arrival in two steps: first a straight-line distance under 100 m to destination,
     * then the length of route left between the position and destination. Arrival needs under 20 m
     * of route left above 30 km/h, and under 50 m otherwise. Example: 70 m in a straight line, 45
     * m of route left and 5 m/s (18 km/h) counts as arrived; the same at 12 m/s (43.2 km/h) does
     * not.
     */
    private fun isNearDestination(location: Location): Boolean {
        if (TurfMeasurement.distance(location.locationToPoint(), destination.latLngToPoint(), "meters") < 100) {
            Timber.d("BENCHMARK_START")
            // lineSlice cuts the route line between the points on it nearest to the position and
            // to destination; both branches slice the whole routePoints line.
            currentPoints = if (routePoints.size > 20) {
                val pointsSlice = routePoints.subList(
                    routePoints.size - 20, routePoints.size
                )

                TurfMisc.lineSlice(
                    location.locationToPoint(),
                    destination.latLngToPoint(),
                    LineString.fromLngLats(
                        routePoints.map {
                            it.latLngToPoint()
                        })
                )
            } else {
                TurfMisc.lineSlice(
                    location.locationToPoint(),
                    destination.latLngToPoint(),
                    LineString.fromLngLats(
                        routePoints.map {
                            it.latLngToPoint()
                        }
                    )
                )
            }
            Timber.d("BENCHMARK_ENDlineSlice")
            val distanceToCurrentInstruction = TurfMeasurement.length(
                currentPoints, "meters"
            )

            Timber.d("BENCHMARK_ENDEndisNearDestination ${routePoints.size} distanceToCurrentInstruction $distanceToCurrentInstruction")

            // Location.speed is in m/s, so multiplying by 3.6 gives km/h.
            val velocity = location.speed * 3.6
            return if (velocity > 30) {
                (distanceToCurrentInstruction < 20)
            } else {
                (distanceToCurrentInstruction < 50)
            }
        }
        return false
    }

    /**
     * Chooses which snap to apply to the Location. When latitudeFix and longitudeFix are both
     * unset and fixLocation left a full feature match, the feature match supplies position,
     * bearing, speed limit and street name. Otherwise, when both of those fields are set, they
     * supply position and bearing, and the speed limit prefers maxSpeedFix over the feature's
     * limit. With neither, the location passes on unchanged. In every case, the record is then
     * stored and published.
     */
    private fun applySnappedLocation(location: Location): Location {
        if (infoLocationCurrent.latitudeFix == null && infoLocationCurrent.longitudeFix == null
            && infoLocationCurrent.bearingFixLocation != null
            && infoLocationCurrent.latitudeFixLocation != null
            && infoLocationCurrent.longitudeFixLocation != null) {

            location.latitude = infoLocationCurrent.latitudeFixLocation!!
            location.longitude = infoLocationCurrent.longitudeFixLocation!!
            location.bearing = infoLocationCurrent.bearingFixLocation!!.toFloat()

            speedLimitLive.postValue(infoLocationCurrent.maxSpeedFixLocation)

            streetNameLive.postValue(infoLocationCurrent.streetNameFixLocation)
        } else if (infoLocationCurrent.latitudeFix != null && infoLocationCurrent.longitudeFix != null) {
            location.latitude = infoLocationCurrent.latitudeFix!!
            location.longitude = infoLocationCurrent.longitudeFix!!
            location.bearing = infoLocationCurrent.bearingFix!!.toFloat()

            // Example: maxSpeedFix 0 with maxSpeedFixLocation 60 posts 60, while maxSpeedFix 50
            // posts 50.
            var maxSpeed = if (infoLocationCurrent.maxSpeedFix > 0) {
                infoLocationCurrent.maxSpeedFix
            } else infoLocationCurrent.maxSpeedFixLocation

            speedLimitLive.postValue(maxSpeed)

        } else {
            Timber.e("ko duoc snap vao tuyen duong. co the phai chuyen doi icon navi")
        }


        // Kept as the previous record that onLocationUpdatedEvent copies while the vehicle stands
        // still.
        MyLocationService.instance.preInfoLocation = infoLocationCurrent

        infoLocationLive.postValue(infoLocationCurrent)

        // Each published record is also pushed to firebaseStore while logging is enabled in
        // preferences.
        if(sharedPrefManager.isLogEnabled()){
            firebaseStore.pushData(infoLocationCurrent)
        }

            infoLocationForReport = infoLocationCurrent

        return location
    }

    /**
     * Error handler for the location subscription; an error that gets this far has already ended
     * the stream.
     */
    object ErrorLogConsumer : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            Timber.e(it)
        }
    }

    /**
     * Forwards each non-null location from the background flow into locationSubject, but only
     * while the first value read from backgroundFlow is true; onResumeNavigation sets that flag to
     * false.
     */
    class LocationFlowCollector internal constructor(
        private val viewModel: NavigationViewModel
    ) : FlowCollector<Location?> {

        override suspend fun emit(value: Location?) {
            Timber.d("locationPreferences.isBackground ${viewModel.locationPreferences.backgroundFlow.first()}")
            val isBackground = viewModel.locationPreferences.backgroundFlow.first()
            if (isBackground && value != null) {
                viewModel.locationSubject.onNext(value)
                Timber.d("lastLocation Background $value")
            }
        }
    }

    /**
     * Installs the route at selectedPos. When updatePaging is true, navigationInfo is also reset
     * to the new list and page; reroute passes false, so the pager keeps its previous content. The
     * selected route's points replace routePoints, and instructions restart at its first leg.
     * routeTracker gets the points, and the map gets the route plus each alternative tagged with
     * its duration difference. destination becomes the last point, so an empty point list throws
     * NoSuchElementException.
     */
    fun setRoutes(listRouteApp: List<RouteApp>, selectedPos: Int, updatePaging: Boolean) {
        if (updatePaging) {
            navigationInfo.reset()
            navigationInfo.items = listRouteApp
            navigationInfo.page = selectedPos
        }
        this.listRouteApp = listRouteApp
        selectedRouteIndex = selectedPos
        routePoints.clear()
        routePoints.addAll(listRouteApp[selectedPos].points.map {
            it.pointToLatLng()
        })
        Timber.i("points.size${routePoints.size}  selectedPos$selectedPos")

        voiceNavigator.startLeg(listRouteApp[selectedPos].legs[0], infoLocationCurrent)
        routeTracker.setPoints(routePoints, updatePaging)

        routeOnMapLive.postValue(
            RouteOnMap(
                LineString.fromLngLats(
                    routePoints.map {
                        it.latLngToPoint()
                    }
                ), 0.0
            )
        )
        // Example: with a selected route of 600 s, an alternative of 720 s is tagged with 120;
        // faster alternatives get negative values.
        alternativeRoutesLive.postValue(
            listRouteApp.filterIndexed { index, _ -> index != selectedPos }.map {
                RouteOnMap(
                    LineString.fromLngLats(it.points), it.duration - listRouteApp[selectedPos].duration
                )
            })


        destination = routePoints.last()
        routeProgressTracker.setRouteApp(listRouteApp[selectedPos])
    }

    val remainingLive = MutableLiveData<Any?>()
    val routeStepLive = MutableLiveData<Any?>()
    val currentStepLive = MutableLiveData<StepApp?>()
    val nextStepLive = MutableLiveData<StepApp?>()
    val remainingDistanceLive = MutableLiveData<Double>()
    val instructionDistanceLive = MutableLiveData<Double>()
    val remainingTimeLive = MutableLiveData<Double>()
    val progressLive = MutableLiveData<Double>()
    /**
     * setValue makes STARTED visible before the next pipeline pass reads it; it must be called on
     * the main thread.
     */
    fun startNavigation() {
        navigationStatusLive.value = NavigationStatus.STARTED
        startBackground()
    }

    /**
     * The voice and camera helpers below only delegate; their effects belong to VoiceSpeaker and
     * CameraTracker.
     */
    fun pauseTts() {
        instructionTextToSpeech.clearLastSpoken()
    }

    fun resumeTts() {
        instructionTextToSpeech.allowMaxSpeed()
    }

    fun pauseCamera() {
        navigationCamera?.zoomOut()
    }

    fun resumeCamera() {
        navigationCamera?.zoomIn()
    }

    fun setVoiceSpeedIndex(voiceSpeed: Int) {
        instructionTextToSpeech.announceSpeed(voiceSpeed)
    }

    fun setVoiceVolumeIndex(index: Int){
        instructionTextToSpeech.playMaxSpeed(index)
    }

    /**
     * Shared path for every spoken output in this class: instructions, speed camera alerts and
     * reroute sounds.
     */
    fun speakVoice(voiceData: VoiceData) {
        instructionTextToSpeech.speak(voiceData)
    }

    /**
     * Returns false while the previous 5-second timer runs and true when a new one starts; the
     * timer itself only logs when it ends.
     */
    fun startRerouteTimer(): Boolean {
        if(timerDisposable != null && !timerDisposable!!.isDisposed){
            return false
        }
        val observer = Observable.timer(5000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation())
            .observeOn(
                AndroidSchedulers.mainThread()
            ).doOnComplete { logVoiceExpiration() }.subscribe()
        disposables.add(observer)
        timerDisposable  = observer
        return true
    }

    /**
     * Forwards binder callbacks to serviceConnection; the non-null assertions throw if the system
     * passes null.
     */
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        serviceConnection.onServiceConnected(name!!, service!!)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        serviceConnection.onServiceDisconnected(name!!)
    }

    /**
     * Checks the given cameras against the current speed; any alert that results is spoken through
     * the listener set up on speedCamManager.
     */
    fun updateSpeedCams(speedcams: List<SpeedCamApp>) {
        speedCamManager.checkSpeedCams(speedcams, infoLocationCurrent.speed)
    }
    fun postRouteMessage(itFilter: List<Pair<LineString, Int>>, message: String) {
        Timber.v("allsize${itFilter.size}")
        messageLive.postValue(message)
        filteredRoutesLive.postValue(itFilter)
    }

    /**
     * Works like onLocationUpdated without the feature query; it uses setValue, so call it on the
     * main thread.
     */
    fun updateCurrentLocation(it: Location) {
        currentLocationLive.value = it
        navigationCamera?.updateLocation(it)
    }

    /**
     * Switches camera mode 1 to 0 and any other mode to 1; with no camera, getTrackingMode gives
     * null and applyMode is skipped.
     */
    fun toggleTracking() {
        val trackingMode = navigationCamera?.getTrackingMode()
        if (trackingMode != 1)
            navigationCamera?.applyMode(1)
        else {
            navigationCamera?.applyMode(0)
        }
    }

    val remainingKmLive = MutableLiveData<Any?>()
    fun notifyStop() {
        stopLive.postValue(true)
    }
    val infoLocation1 = MutableLiveData<InfoLocation>()

    /**
     * Handles the response of the second activation call made through loginDvdService; it is the
     * first cmsApiService response and is used only in the error log. If either token is missing,
     * it logs an error, posts true to trackingModeLive and clears both stored tokens. Otherwise it
     * stores both tokens and posts false.
     */
    class LoginSuccessConsumer(private val viewModel: NavigationViewModel,
                               private val it: BaseResponse<*>,
                               private val builder: MultipartBody.Builder
    ) : Consumer<BaseResponse<*>> {
        override fun accept(it2: BaseResponse<*>) {
            if (it2.access_token.isNullOrEmpty() || it2.refresh_token.isNullOrEmpty()) {
                val chiTietLoi = "Message Response trả về: ${it.message ?: ""}"
                logApiError(
                    LoginDvdService.getApiRootDvdUrl() + "api/auth/login",
                    it.code.toString(), chiTietLoi, Gson().toJson(builder.build()), "POST"
                )
                viewModel.trackingModeLive.postValue(true)
                viewModel.sharedPrefManager.setAccessTokenDvd("")
                viewModel.sharedPrefManager.setRefreshTokenDvd("")
            } else {
                viewModel.trackingModeLive.postValue(false)
                viewModel.sharedPrefManager.setAccessTokenDvd(it2.access_token!!)
                viewModel.sharedPrefManager.setRefreshTokenDvd(it2.refresh_token!!)
            }
        }
    }

    /**
     * Handles a request failure of the loginDvdService activation. It logs the failure, then posts
     * true to activationErrorLive when isUnauthorized accepts the message, to expiredLive when
     * isConnectionError does, and to trackingModeLive otherwise. Both stored DVD tokens are
     * cleared in every case.
     */
    class LoginErrorConsumer(private val builder: MultipartBody.Builder,
                               private val viewModel: NavigationViewModel
    ) : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            var chiTietLoi = "Message doOnError trả về: ${it.message ?: ""}"
            logApiError(
                LoginDvdService.getApiRootDvdUrl() + "api/auth/login",
                "", chiTietLoi, Gson().toJson(builder.build()), "POST"
            )
            if (viewModel.isUnauthorized(it.message ?: "")) {
                viewModel.activationErrorLive
            } else {
                if (viewModel.isConnectionError(it.message ?: "")) viewModel.expiredLive else viewModel.trackingModeLive
            }.postValue(true)
                viewModel.sharedPrefManager.setAccessTokenDvd("")
                viewModel.sharedPrefManager.setRefreshTokenDvd("")
        }
    }

    /**
     * Handles a request failure of the cmsApiService activation. It makes the same message-based
     * choice as LoginErrorConsumer, except that the fallback is notActivatedLive and no tokens are
     * cleared.
     */
    class ActiveErrorConsumer(private val builder: MultipartBody.Builder,
                               private val viewModel: NavigationViewModel
    ) : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            var chiTietLoi = "Message doOnError trả về: ${it.message ?: ""}"
            logApiError(
                "http://api.navigation.example/api/auth/login",
                "", chiTietLoi, Gson().toJson(builder.build()), "POST"
            )
            if (viewModel.isUnauthorized(it.message ?: "")) {
                    viewModel.activationErrorLive
                    } else {
                        if (viewModel.isConnectionError(it.message ?: "")) viewModel.expiredLive else viewModel.notActivatedLive
                    }.postValue(true)
            Timber.e(it)
        }
    }

}
