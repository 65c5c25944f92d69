/*
 * The map screen of the app: it sets up the map, opens search, settings and place-detail fragments
 * over it, and draws previewed or navigated routes. It mirrors NavigationViewModel's live data
 * into the turn header, summary panel, speed sign and guidance popups. Routes arrive from
 * SearchViewModel events or from start2, which parks them in a static pair until the map is ready
 * and a first location has arrived. The static navigating flag follows navigationStatusLive and
 * decides panel visibility, route extras, clearing and the floating bubble. Lifecycle callbacks
 * reach the map view, EventBus (for location fixes) and BackgroundService, bound with the view
 * model as its connection.
 */
package io.ixrefen.app.ui.navigation

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.drawToBitmap
import androidx.lifecycle.lifecycleScope
import app.databinding.SegmentedPanelBinding
import app.report.ReportTypeIcons
import dialogs.LoadingDialog
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import app.databinding.MapNavigationBinding
import app.di2.ReportScreen
import app.instruction.InstructionPopup
import app.instruction.RouteArrowLayer
import app.instruction.RouteLayerController
import app.instruction.RouteLayerManager
import app.instruction.SpeedCamPopup
import app.R
import app.support.setSpeedSign
import app.utils.NetworkUtils
import io.ixrefen.app.api.response.WeatherResponse
import io.ixrefen.app.utils.data.SpeedCamApp
import io.ixrefen.app.utils.data.VoiceData
import java.text.MessageFormat
import app.settings.SettingsFragment
import app.support.AppPrefs
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import io.ixrefen.app.api.ApiService
import io.ixrefen.app.model.Style
import io.ixrefen.app.model.routerApp.RouteApp
import io.ixrefen.app.model.routerApp.getIcon
import io.ixrefen.app.utils.data.RouteOnMap
import io.ixrefen.app.utils.location.LocationUpdatedEvent
import io.ixrefen.app.utils.location.MapboxLocationService
import io.ixrefen.app.utils.location.MyLocationService
import io.ixrefen.app.service.BackgroundService
import io.ixrefen.app.ui.main.MainActivity
import io.ixrefen.app.view.bubbles.BubbleManagerBase
import io.ixrefen.goongsdk.camera.CameraPosition
import io.ixrefen.goongsdk.camera.CameraUpdateFactory
import io.ixrefen.goongsdk.maps.f_2
import location.NavigationOptions
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The map screen every start path ends in: search, place detail and route choice open as fragments
 * over the map; Start hands the chosen route to NavigationViewModel, whose live data drive the
 * route lines, the manoeuvre header and the summary panel.
 */
class NavigationActivity : NavigationActivityBase() {
    /**
     * These must be set before setupViews runs, since setupViews, the observers and onStart read
     * them, and reading an unset lateinit throws.
     */
    lateinit var apiService: ApiService
    lateinit var locationService: MapboxLocationService
    lateinit var appConfig: ReportScreen
    lateinit var sessionManager: AppPrefs
    lateinit var navigationViewModel: NavigationViewModel
    lateinit var binding: MapNavigationBinding

    @JvmField
    var map: f_2? = null
    /**
     * The report screen object, under a second name.
     */
    val reportViewModel: ReportScreen get() = appConfig
    private val searchViewModel: SearchViewModel by viewModels()
    /**
     * Lazy; first created by the bubbles.hide() call in onStart.
     */
    private val bubbles by lazy { BubbleManagerBase(this) }
    private var routeLayer: RouteLayerManager? = null
    private var routeArrows: RouteArrowLayer? = null
    /**
     * Null means the arrows were never drawn, so the first showRouteExtras call with a line always
     * sets them.
     */
    private var arrowsShown: Boolean? = null
    private val skyway = RouteLayerController()
    private var destinationTitle = ""
    /**
     * False until the first LocationUpdatedEvent; it gates startPendingRoutes and the one-time
     * weather request.
     */
    private var located = false

    companion object {
        /** Routes handed over by start2, taken once the map is ready. */
        private var pendingRoutes: Pair<List<RouteApp>, Int>? = null
        @Volatile
        private var navigating = false

        fun isNavigating() = navigating

        /** Opens the screen, or brings the running one back clearing the screens above it, and starts navigating along routes[index] towards title. */
        fun start2(context: Context, routes: List<RouteApp>, index: Int, title: String) {
            // Static, so whichever instance gets the intent can pick the routes up. A second
            // start2 before they are used overwrites the first.
            pendingRoutes = routes to index
            // With CLEAR_TOP and SINGLE_TOP, a running instance receives onNewIntent instead of
            // being recreated.
            context.startActivity(Intent(context, NavigationActivity::class.java).putExtra("title", title)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        }
    }

    fun getMap(): f_2? = map

    /**
     * Wraps the default factory in Hilt's, so searchViewModel from viewModels() is created with
     * its injected dependencies.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory())

    override fun createContentView(): View {
        binding = MapNavigationBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        destinationTitle = intent.getStringExtra("title") ?: ""
        // The map view gets the saved state before any other map call.
        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.r { onMapReady(it) }
        binding.expandedMenu.listener = ModeChangeListener(binding, this)
        binding.searchCard.setOnClickListener {
            SearchFragment2.newInstance(false).showIn(supportFragmentManager, binding.fragmentContainer)
        }
        binding.settingsButton.setOnClickListener {
            SettingsFragment.newInstance().showIn(supportFragmentManager, binding.fragmentContainer)
        }
        binding.zoomInButton.setOnClickListener { zoomBy(1.0) }
        binding.zoomOutButton.setOnClickListener { zoomBy(-1.0) }
        binding.locateButton.setOnClickListener { navigationViewModel.toggleTracking() }
        binding.routeCard.setOnClickListener { startActivity(Intent(this, MainActivity::class.java)) }
        binding.includedSummary.stopButton.setOnClickListener { navigationViewModel.stopNavigation() }
        observeSearch()
        observeNavigation()
        // Handles a query carried by the launching intent; onNewIntent handles queries that arrive
        // later.
        searchSpoken(intent)
        setupReport()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The title is replaced only when the new intent carries one.
        intent.getStringExtra("title")?.let { destinationTitle = it }
        searchSpoken(intent)
        // Routes from start2 begin here at once when the map and a location are already available.
        startPendingRoutes()
    }

    /** A spoken query (extra "query_search", from vn.carmap.SearchReceiver) is typed into the search. */
    private fun searchSpoken(intent: Intent) {
        // The query goes into the fragment's arguments before the fragment is shown.
        intent.getStringExtra("query_search")?.let { query ->
            SearchFragment2.newInstance(false).apply { requireArguments().putString("query_search", query) }
                .showIn(supportFragmentManager, binding.fragmentContainer)
        }
    }

    private fun onMapReady(map: f_2) {
        this.map = map
        routeLayer = RouteLayerManager(map)
        // The downloaded tiles (roads with their ids and limits) as MainActivity lays them over.
        binding.mapView.applyStyle(Style.createFromAsset(applicationContext, "bright.json").apply {
            // The overlay is added only after downloadTiles has unpacked this file; otherwise the
            // style loads without it.
            java.io.File(filesDir, "tiles/asia_vietnam.mbtiles").takeIf { it.exists() }?.let { setOverlay(it) }
        })
        map.addOnMoveListener(CameraRotationListener(this))
        navigationViewModel.onMapReady(map)
        observeGuidance(map)
        // The location component and the arrow layer need a loaded style. Until this callback
        // runs, routeArrows stays null and showRouteExtras skips the arrows.
        map.getStyle { style ->
            map.locationComponent.activate(
                NavigationOptions.builder(this, style).locationEngine(locationService.locationEngine).build()
            )
            map.locationComponent.isLocationEnabled = true
            // Shows the last known fix at once instead of waiting for the next one.
            MyLocationService.instance.lastLocation?.let { map.locationComponent.forceLocationUpdate(it) }
            routeArrows = RouteArrowLayer(binding.mapView, map)
        }
        locationService.startLocationUpdatesIfNeed()
        // This is one of three retries; the other two are onNewIntent and every location event.
        startPendingRoutes()
    }

    /** Routes from start2 start once the map is ready and the view model has had a location. */
    private fun startPendingRoutes() {
        // For example, start2 called before the map exists leaves the routes here. onMapReady
        // returns early while located is false, and the first location event then starts them.
        val (routes, index) = pendingRoutes ?: return
        if (map == null || !located) return
        // Cleared before starting, so the same routes start only once.
        pendingRoutes = null
        startNavigation(routes, index)
    }

    private fun observeSearch() {
        // Every new route list is previewed with its first route selected.
        searchViewModel.routes.observe(this) { previewRoutes(it, 0) }
        searchViewModel.getRouteProgressEvent().observe(this) { index ->
            searchViewModel.routes.value?.let { previewRoutes(it, index) }
        }
        // Acts only on a true event with routes present. The index is the last selection event, or
        // 0 if none came.
        searchViewModel.getNavigationStartEvent().observe(this) { start ->
            val routes = searchViewModel.routes.value
            if (start == true && !routes.isNullOrEmpty()) {
                destinationTitle = searchViewModel.getSelectedPlaceLiveData().value?.address ?: ""
                startNavigation(routes, searchViewModel.getRouteProgressEvent().value ?: 0)
            }
        }
    }

    private fun observeNavigation() = with(navigationViewModel) {
        // A new route line forces the arrows to be redrawn.
        routeOnMapLive.observe(this@NavigationActivity) { routeLayer?.showRoute(false, it); showRouteExtras(true) }
        alternativeRoutesLive.observe(this@NavigationActivity) { routeLayer?.showSecondRoutes(it ?: emptyList()) }
        rerouteRequestLive.observe(this@NavigationActivity) { it?.let { update -> routeLayer?.updateRoute(update) } }
        // Each fix moves the position puck and the skyway's starting point.
        currentLocationLive.observe(this@NavigationActivity) { map?.locationComponent?.forceLocationUpdate(it); showRouteExtras(false) }
        currentStepLive.observe(this@NavigationActivity) { step ->
            step ?: return@observe
            // A step without an icon gets resource 0, which clears the image.
            binding.includedHeader.turnIcon.setImageResource(getIcon(step.typeApp) ?: 0)
            binding.includedHeader.stepNameText.text = step.instruction.ifEmpty { step.name }
        }
        // The view model posts the distance to the next turn in remainingDistanceLive, to the destination in instructionDistanceLive.
        remainingDistanceLive.observe(this@NavigationActivity) {
            binding.includedHeader.stepDistanceText.text = formatDistance(it)
        }
        streetNameLive.observe(this@NavigationActivity) {
            binding.addressText.text = it ?: ""
            binding.addressText.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        weatherLive.observe(this@NavigationActivity) { showWeather(it) }
        remainingTimeLive.observe(this@NavigationActivity) { showRemaining() }
        instructionDistanceLive.observe(this@NavigationActivity) { showRemaining() }
        // navigating is set only here; panel visibility, route extras, clearing and the bubble all
        // read it.
        navigationStatusLive.observe(this@NavigationActivity) { status ->
            navigating = status == NavigationViewModel.NavigationStatus.STARTED
            val panels = if (navigating) View.VISIBLE else View.GONE
            binding.includedHeader.root.visibility = panels
            binding.includedSummary.root.visibility = panels
            binding.searchCard.visibility = if (navigating) View.GONE else View.VISIBLE
            when (status) {
                NavigationViewModel.NavigationStatus.ENDING ->
                    binding.arrivedView.show(destinationTitle, binding.addressText.text.toString(), false) {
                        // Closing the arrival view stops the navigation.
                        stopNavigation()
                    }
                NavigationViewModel.NavigationStatus.ENDED -> routeLayer?.clearRoutes()
                else -> {}
            }
            // Refreshes arrows and skyway so that both turn off once navigation stops.
            showRouteExtras(false)
        }
    }

    /** Map overlays and alerts of the guidance: speed cameras, the next-turn popup, the speed limit. */
    private fun observeGuidance(map: f_2) = with(navigationViewModel) {
        val speedCams = SpeedCamPopup(binding.mapView, map)
        val turnPopup = InstructionPopup(binding.mapView, map)
        // Captured by the observer below and kept across its calls, so it works as an edge
        // detector.
        var overSpeed = false
        // Both live data feed one handler. A value that is not a list is ignored, and elements
        // that are not SpeedCamApp are dropped.
        val showCams = { cams: Any? ->
            (cams as? List<*>)?.filterIsInstance<SpeedCamApp>()?.let {
                updateSpeedCams(it)
                speedCams.updateSpeedCams(it.toMutableList(), true)
            }
        }
        followRouteLive.observe(this@NavigationActivity) { showCams(it) }
        fixBearingLive.observe(this@NavigationActivity) { showCams(it) }
        currentStepLive.observe(this@NavigationActivity) { step ->
            step?.let { turnPopup.updateSteps(it, sessionManager.isPopupInstruction()) }
        }
        // Over the limit by more than the set tolerance: warned once until back within it.
        speedLimitLive.observe(this@NavigationActivity) { limit ->
            limit ?: return@observe
            setSpeedSign(binding.iconImage, limit)
            // Location speed is in m/s, and 3.6 converts it to km/h. Without a fix the speed
            // counts as 0.
            val kmh = (currentLocationLive.value?.speed ?: 0f) * 3.6
            // Example: 20 m/s is 72 km/h; with limit 60 and tolerance 5, 60 < 67 counts as over. A
            // limit of 0 never counts as over.
            val over = limit != 0 && limit < kmh - sessionManager.getPenaltySpeedMax()
            // Speaks only on the change from within the limit to over it.
            if (over && !overSpeed) speakVoice(VoiceData().makeVoice(MessageFormat.format(getString(R.string.tt_warning_overspeed), limit)))
            overSpeed = over
        }
    }

    /**
     * The settings' arrows along the navigated route (redrawn when the route or the setting changes)
     * and straight line from the position to the route's end ("skyway"), both off when not navigating.
     */
    private fun showRouteExtras(routeChanged: Boolean) {
        // Nothing is drawn before a route line exists.
        val line = navigationViewModel.routeOnMapLive.value?.lineString ?: return
        val arrows = navigating && sessionManager.isOnArrowRoute()
        // Arrows are redrawn only when the route changes or the on/off state flips. arrowsShown is
        // updated only once the arrow layer exists.
        routeArrows?.let { if (routeChanged || arrows != arrowsShown) it.updateArrows(line, arrows); arrowsShown = arrows }
        val location = navigationViewModel.currentLocationLive.value ?: return
        // The skyway runs from the current fix to the last coordinate of the route line.
        skyway.showRoute(map, navigating && sessionManager.isOnSkyway(),
            Point.fromLngLat(location.longitude, location.latitude), line.coordinates().last())
    }

    private fun showRemaining() {
        // Nothing updates until a remaining time exists; a missing distance counts as 0.
        val seconds = navigationViewModel.remainingTimeLive.value ?: return
        val meters = navigationViewModel.instructionDistanceLive.value ?: 0.0
        // Example: 750 s and 2500 m give "12 minutes · 2.5 km", and the arrival time shown is now
        // plus 750 s.
        binding.includedSummary.remainingText.text = "${(seconds / 60).toInt()} ${getString(R.string.minutes)} · ${formatDistance(meters)}"
        binding.includedSummary.arrivalText.text = SimpleDateFormat("HH:mm", Locale.getDefault())
            .format(Date(System.currentTimeMillis() + (seconds * 1000).toLong()))
    }

    /** The temperature (the request asks for metric units) beside the icon of its first condition. */
    private fun showWeather(weather: WeatherResponse) {
        val view = findViewById<TextView>(R.id.weatherText)
        // Without a main block it returns here, leaving the previous text and visibility as they
        // were.
        view.text = "${(weather.main ?: return).temp.roundToInt()}°C"
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(NetworkUtils.getWeatherIcon(this, weather.weather.firstOrNull()?.icon ?: ""), null, null, null)
        view.visibility = View.VISIBLE
    }

    /**
     * Example: 950 gives "950 m" and 1234 gives "1.2 km". The decimal separator follows the
     * default locale.
     */
    private fun formatDistance(meters: Double) =
        if (meters < 1000) "${meters.toInt()} m" else "%.1f km".format(meters / 1000)

    /** Draws routes[selected] as the main line and the others as alternatives, without navigating. */
    private fun previewRoutes(routes: List<RouteApp>, selected: Int) {
        // Ignores an index outside the list, which includes every index of an empty list.
        if (selected !in routes.indices) return
        routeLayer?.clearRoutes()
        routeLayer?.showRoute(false, RouteOnMap(LineString.fromLngLats(routes[selected].points), 0.0))
        routeLayer?.showSecondRoutes(routes.filterIndexed { i, _ -> i != selected }.map {
            // Each alternative carries its duration minus the selected route's; for example, 900
            // against 780 gives 120.
            RouteOnMap(LineString.fromLngLats(it.points), it.duration - routes[selected].duration)
        })
    }

    private fun startNavigation(routes: List<RouteApp>, index: Int) {
        // The fragments close first, so the map is visible when the view model starts navigating.
        closeFragments()
        navigationViewModel.setRoutes(routes, index, true)
        navigationViewModel.startNavigation()
        navigationViewModel.resetNavigationMode()
    }

    private fun closeFragments() {
        // A null name with INCLUSIVE pops the whole back stack, and synchronously, before the
        // container is hidden.
        supportFragmentManager.popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        binding.fragmentContainer.visibility = View.GONE
    }

    private fun zoomBy(step: Double) {
        // Does nothing before the map is ready.
        val map = map ?: return
        val camera = map.cameraPosition
        // Keeps target, tilt and bearing, and clamps zoom to 1–20, so zooming in at 20 stays at
        // 20.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(
            CameraPosition.Builder().target(camera.target).tilt(camera.tilt).bearing(camera.bearing)
                .zoom((camera.zoom + step).coerceIn(1.0, 20.0)).build()
        ))
    }

    fun showSearchResults(query: String) {
        SearchDetailFragment.newInstance(query).showDetailFragment(supportFragmentManager, binding.fragmentContainer)
    }

    fun showNavigationFragment() {
        SearchFragment.newInstance().showIn(supportFragmentManager, binding.fragmentContainer)
    }

    /** The route preview closed: its lines leave the map unless a navigation is running. */
    fun onRouteEnded() {
        // While navigating, the navigated route stays on the map.
        if (!navigating) routeLayer?.clearRoutes()
    }

    /** Back to the bare map: fragments closed, preview cleared and any navigation stopped. */
    fun resetNavigation() {
        closeFragments()
        routeLayer?.clearRoutes()
        if (navigating) navigationViewModel.stopNavigation()
    }

    fun setIconBitmap(bitmap: Bitmap) {
        // Does nothing when no report panel is open.
        reportPanel?.iconOne?.setImageBitmap(bitmap)
    }

    // Making a report: the report control opens the report panel; a type icon merges its sign into a
    // snapshot of the map (shown on the panel and saved), the microphone takes the spoken text and
    // send uploads both at the last fix. The panel's iconTwo / iconThree are the microphone and the
    // send button (btnMicroBig / viewBtnSmall in VoiceSearchFragment), iconOne the photo.
    private val speechRequestCode = 1
    /**
     * Only the most recently opened panel; its own dismissal clears it.
     */
    private var reportPanel: SegmentedPanelBinding? = null
    private var spokenText = ""

    private fun setupReport() {
        binding.menuImage.setOnClickListener { openReportPanel() }
    }

    private fun openReportPanel() {
        val panel = SegmentedPanelBinding.inflate(layoutInflater)
        val dialog = LoadingDialog.Builder(this).customView(panel.contentLayout, true)
            .autoDismiss(false).canceledOnTouchOutside(true).build()
        // One name shared by the screenshot save, the upload and the delete, so all three address
        // the same file.
        val file = UUID.randomUUID().toString()
        var screenshot: Job? = null
        reportPanel = panel
        spokenText = ""
        panel.titleText.setText(R.string.report_type)
        panel.progressBar.visibility = View.GONE
        // Each tap cancels any screenshot still running and starts a new one, so the last type
        // tapped wins.
        listOf(panel.iconFour to "police", panel.iconFive to "camera", panel.iconSix to "stop", panel.iconSeven to "").forEach { (view, type) ->
            val icon = ReportTypeIcons.iconFor(type)
            view.setImageResource(icon)
            view.setOnClickListener {
                screenshot?.cancel()
                screenshot = lifecycleScope.launch {
                    // The map view is captured when the tap happens, on the main thread.
                    invokeCoroutine(this@NavigationActivity, file, binding.mapView.drawToBitmap(), getDrawable(icon)!!.toBitmap())
                }
            }
        }
        panel.iconTwo.setOnClickListener {
            startActivityForResult(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.report_speak)), speechRequestCode)
        }
        panel.iconThree.setOnClickListener {
            // Send does nothing until a type has been picked.
            val saving = screenshot ?: return@setOnClickListener
            // Any exception while reading the report location counts as no location. The user gets
            // a toast and the dialog stays open.
            val location = runCatching { navigationViewModel.infoLocationForReport }.getOrNull()
                ?: return@setOnClickListener Toast.makeText(this, R.string.report_failed, Toast.LENGTH_SHORT).show()
            val voice = spokenText
            // The upload waits for the screenshot to finish writing. Location and voice are
            // captured first, so later panel changes do not affect this upload.
            lifecycleScope.launch { saving.join(); reportViewModel.uploadReport(location, voice, file) }
            // Must come before dismiss, or the dismiss listener would cancel the screenshot and
            // delete its file.
            screenshot = null
            dialog.dismiss()
        }
        // Closed without sending: its screenshot is dropped.
        dialog.setOnDismissListener {
            // Closing without sending cancels a running screenshot and deletes its file.
            screenshot?.let { it.cancel(); reportViewModel.deleteScreenshot(file) }
            // The identity check stops an older dialog's dismissal from clearing a newer panel.
            if (reportPanel === panel) reportPanel = null
        }
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result that arrives after the panel closed is ignored.
        val panel = reportPanel ?: return
        if (requestCode != speechRequestCode) return
        // The first result is the spoken text; the send button shows once there is one.
        spokenText = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()
            .takeIf { resultCode == RESULT_OK } ?: ""
        panel.subtitleText.text = spokenText
        panel.iconTwo.visibility = if (spokenText.isEmpty()) View.VISIBLE else View.GONE
        panel.iconThree.visibility = if (spokenText.isEmpty()) View.GONE else View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocationUpdated(event: LocationUpdatedEvent) {
        // Every fix reaches the view model; weather is requested only for the first.
        navigationViewModel.onLocationUpdatedEvent(event)
        if (!located) navigationViewModel.fetchWeather(event.location)
        located = true
        startPendingRoutes()
    }

    override fun onStart() {
        super.onStart()
        // The bubble hides whenever the screen is visible again.
        bubbles.hide()
        binding.mapView.onStart()
        // onStop may leave the activity registered while the bubble shows, and EventBus throws on
        // a second registration.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // The view model serves as the ServiceConnection; it is bound on every start and unbound
        // in onStop.
        bindService(Intent(this, BackgroundService::class.java), navigationViewModel, BIND_AUTO_CREATE)
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        navigationViewModel.onResumeNavigation()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onStop() {
        super.onStop()
        // The bubble appears only when the screen is left without finishing, during navigation,
        // and with the setting on.
        if (!isFinishing && navigating && sessionManager.isBubbleEnabled())
            bubbles.show(navigationViewModel.infoLocationLive, navigationViewModel.speedLimitLive, navigationViewModel.streetNameLive)
        binding.mapView.onStop()
        // While the bubble shows, fixes still reach the view model, whose speed, limit and street it sends on.
        if (!bubbles.isShown()) EventBus.getDefault().unregister(this)
        unbindService(navigationViewModel)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mapView.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.mapView.onDestroy()
        // Removes a registration that onStop left in place for the bubble.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }
}
