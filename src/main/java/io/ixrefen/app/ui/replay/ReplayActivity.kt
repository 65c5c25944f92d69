/*
 * Shows a replay screen where recorded location samples are drawn on a map and browsed through
 * three lists fed by a RouteViewModel. Picking a document loads either its route or its samples.
 * Samples come back through LiveData and are drawn as raw, corrected and location-corrected
 * tracks, and picking one sample adds direction arrows. setupViews asks for the map
 * asynchronously. onMapReady applies the style, then onStyleLoaded creates the symbol and line
 * managers that all drawing goes through, and location tracking starts once permission is granted.
 * Every draw method returns early while lineManager is null, so data that arrives before the style
 * loads is not drawn.
 */
package io.ixrefen.app.ui.replay

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import annotations.DialogController
import annotations.MapOverlay
import annotations.RouteLineManager
import annotations.RouteOptions
import annotations.SymbolManager
import annotations.SymbolOptions
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.mapbox.android.core.permissions.PermissionsListener
import com.mapbox.android.core.permissions.PermissionsManager
import com.mapbox.turf.TurfMeasurement
import app.databinding.MapListBinding
import io.ixrefen.app.App
import io.ixrefen.app.model.Style
import io.ixrefen.app.utils.location.InfoLocation
import io.ixrefen.app.utils.location.LocationSettingManager
import io.ixrefen.app.utils.location.LocationUpdatedEvent
import io.ixrefen.app.utils.location.MapboxLocationService
import io.ixrefen.app.utils.location.MyLocationService
import io.ixrefen.goongsdk.camera.CameraPosition
import io.ixrefen.goongsdk.camera.CameraUpdateFactory
import io.ixrefen.goongsdk.geometry.LatLng
import io.ixrefen.goongsdk.geometry.LatLngBounds
import io.ixrefen.goongsdk.maps.IxrefenMap
import io.ixrefen.goongsdk.maps.IxrefenStyle
import io.ixrefen.goongsdk.maps.OnMapReadyCallback
import io.ixrefen.goongsdk.utils.BitmapUtils
import io.ixrefen.goongsdk.utils.ColorUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import timber.log.Timber
import java.util.concurrent.TimeUnit
import navigation.NavigationOptions
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.di.DrawableIds
import app.support.latLngToPoint
import app.support.normalizeLongitude
import app.support.pointToLatLng
import app.viewmodel.RouteViewModel

class ReplayActivity : ReplayActivityBase(), OnMapReadyCallback, ReplayUserAdapter.OnUserClickListener,
    PermissionsListener, ReplayDataAdapter.OnDataClickListener,
    ReplayLocationAdapter.OnLocationClickListener {

    /**
     * Assigned in createContentView; every view access below goes through it, so nothing may touch
     * it before the content view is created.
     */
    private lateinit var binding: MapListBinding
    /**
     * Null until onMapReady, so each user checks it or uses a safe call.
     */
    private var mapboxMap: IxrefenMap? = null
    /**
     * Must be assigned before setupViews runs, because observeViewModel reads it there.
     */
    lateinit var viewModel: RouteViewModel
    /**
     * Only set when permissions were missing, so onRequestPermissionsResult can forward the
     * result; it stays null when permissions were already granted.
     */
    private var permissionHelper: PermissionsManager? = null
    private var isMapLoaded = false
    /**
     * Null until onStyleLoaded finds a map; while null, every draw and clear method does nothing.
     */
    private var lineManager: RouteLineManager? = null
    /**
     * Assigned only in onStyleLoaded when the map is non-null, and upsertMarker uses it without a
     * check, so markers require the style to have loaded.
     */
    private lateinit var symbolManager: SymbolManager
    private lateinit var style: IxrefenStyle
    /**
     * Start and finish markers are created once and then only moved by upsertMarker.
     */
    private var startSymbol: DialogController? = null
    private var finishSymbol: DialogController? = null
    private var isMapIdle = false                      // user finished moving?
    private var selectedDocumentId: String? = null
    /**
     * Image keys under which the marker bitmaps are registered with the style; SymbolOptions refer
     * to the images by these keys.
     */
    private val startLocationKey = "START_LOCATION"
    private val finishLocationKey = "FINISH_LOCATION"
    /**
     * Full-track lines; redrawRoutes removes them before a new sample list is drawn.
     */
    private val routeLines = mutableListOf<MapOverlay>()
    /**
     * Arrow lines for the selected sample, kept apart from routeLines so a new selection removes
     * only the arrows.
     */
    private val highlightLines = mutableListOf<MapOverlay>()
    private val adapter = ReplayDataAdapter(this)
    private val locationAdapter = ReplayLocationAdapter(this)
    private val documentAdapter = ReplayUserAdapter(this)
    /**
     * Must be assigned before location tracking starts or onDestroy runs, since both use it
     * unchecked.
     */
    lateinit var mapboxLocationService: MapboxLocationService

    private var listDocumentId: MutableList<DocumentSnapshot> = ArrayList()

    override fun createContentView(): View {
        binding = MapListBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * The map is requested first, but it arrives asynchronously, so observers set up here can fire
     * before the line manager exists, and those emissions draw nothing.
     */
    override fun setupViews(savedInstanceState: Bundle?) {
        setUpMap(savedInstanceState)
        setUpAdapters()
        setUpDocumentAdapter()
        observeViewModel()
        setUpListeners()
    }

    /**
     * Delivered on the main thread only while registered between onStart and onStop; it only logs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun infoLocation(infoLocation: InfoLocation) {
        Timber.i("satellite" + infoLocation.satellite)

    }

    private fun setUpListeners() {
        binding.iconImage.setOnClickListener { view ->
            toggleInfoPanel(view)
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onMapReady(mbm: IxrefenMap) {
        mapboxMap = mbm
// 1️⃣ Bắt mọi CHẠM bản đồ (kể cả tap 1 ngón)
        mapboxMap?.addOnMapClickListener {
            true
        }

// 2️⃣ Nhận biết CAMERA đã đứng yên (kết thúc cử chỉ kéo, pinch, fling…)
        mapboxMap?.addOnCameraIdleListener {
            if (isMapIdle) {
            }

        }
        // The base style comes from a bundled asset; the offline tile overlay is added on top only
        // when the file exists, and a failure there is printed while the map keeps the base style.
        binding.mapView.applyStyle(Style.createFromAsset(applicationContext, "bright.json"))

        try {
            val filePath = File(filesDir, "tiles/asia_vietnam.mbtiles")
            if (filePath.exists()) {
                binding.mapView.style.setOverlay(filePath)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Tải style
        binding.mapView.reloadStyle()
        // After the reload, the style callback hands control to onStyleLoaded, which builds the
        // managers.
        mbm.getStyle { style ->
            onStyleLoaded(style)
        }
        binding.mapView.requestFocus()
        val lastLocation = MyLocationService.instance.lastLocation
        if (lastLocation != null) {
            // After a one-second delay the camera moves to the last known location; observeOn puts
            // moveCameraTo on the main thread, and errors are dropped by the empty handler.
            Observable.timer(
                1000, TimeUnit.MILLISECONDS
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ moveCameraTo(LatLng(lastLocation.latitude, lastLocation.longitude)) }, {})
        }
        isMapLoaded = true
    }

    private fun toggleInfoPanel(imageView: View) {

        // Toggles between GONE and VISIBLE only; a panel that is INVISIBLE is treated as shown and
        // becomes GONE.
        if (binding.container.visibility == View.GONE) {
            // Show panel
            binding.container.visibility = View.VISIBLE

        } else {
            // Hide panel
            binding.container.visibility = View.GONE
        }
    }

    private fun onStyleLoaded(style: IxrefenStyle) {
        // Kept for upsertMarker, which registers marker images on it.
        this.style = style

        val map = mapboxMap
        // Without a map no managers are created, yet tracking is still started.
        if (map != null) {
            symbolManager = SymbolManager(binding.mapView, map, style)
            symbolManager.apply {
                setIconAllowOverlap(true)
                setTextAllowOverlap(true)
                setIconOffset(
                    arrayOf(
                        -4f, 5f
                    )
                )
                setIconRotationAlignment("viewport")
            }
            lineManager = RouteLineManager(binding.mapView, map, style)
            lineManager?.setLineCap("butt")
        }
        startLocationTracking(style)
    }

    @SuppressLint("MissingPermission")
    private fun startLocationTracking(style: IxrefenStyle) {
        // Without permission it requests it and stops here; onPermissionResult re-enters through
        // onStyleReadyForTracking once it is granted.
        if (!PermissionsManager.areLocationPermissionsGranted(this)) {
            val helper = PermissionsManager(this)
            permissionHelper = helper
            helper.requestLocationPermissions(this)
            return
        }
        val nav = mapboxMap?.navigation
        // Navigation is fed by the shared location engine and the stored access token, then set to
        // follow the camera at zoom 34 with padding 8 before updates start.
        val options = NavigationOptions.builder(this, style)
            .locationEngine(mapboxLocationService.locationEngine)
            .accessToken(App.instance().prefs().getAccessToken()).build()
        nav?.setOptions(options)
        nav?.setCameraTracking(true)
        nav?.setZoomLevel(34)
        nav?.setPadding(8)
        mapboxLocationService.startLocationUpdatesIfNeed()
        nav?.setLocationListener(null)
    }

    override fun onExplanationNeeded(permission: MutableList<String?>) {
        Timber.d("user_location_permission_explanation")
    }

    /**
     * Granted means fetch the style again and retry tracking; denied closes the screen.
     */
    override fun onPermissionResult(granted: Boolean) {
        if (granted) {
            mapboxMap?.getStyle {
                onStyleReadyForTracking(it)
            }
        } else {
            finish()
        }
    }

    /* ---------- Adapters ---------- */
    private fun setUpAdapters() {
        adapter.setListener(this)
        binding.firstList.adapter = adapter
        locationAdapter.setListener(this)
        binding.secondList.adapter = locationAdapter
    }

    /**
     * Each selection first removes earlier arrows, then draws a 40 m raw-position arrow. It adds a
     * 50 m arrow for the location fix and a 30 m arrow for the fix only when both coordinates of
     * that fix are present, which requires the matching bearing to be non-null in that case.
     */
    override fun onItemClick(position: Int, data: InfoLocation) {
        clearHighlights()
        drawPurpleArrow(LatLng(data.latitude, data.longitude), data.bearing)
        binding.titleText.text = data.toStringReplay()
        if (data.latitudeFixLocation != null && data.longitudeFixLocation != null) {
            val greenLatLng = LatLng(data.latitudeFixLocation!!, data.longitudeFixLocation!!)
            drawYellowArrow(greenLatLng, data.bearingFixLocation!!)
        }
        if (data.latitudeFix != null && data.longitudeFix != null) {
            val greenLatLng = LatLng(data.latitudeFix!!, data.longitudeFix!!)
            drawGreenArrow(greenLatLng, data.bearingFix!!)
        }

    }

    /**
     * The route result arrives through routerLiveData and becomes the start and finish markers.
     */
    override fun onItemClick(item: DocumentSnapshot) {
        viewModel.fetchRoutes(item)
    }

    /**
     * The samples arrive through infoLocationLiveData, which redraws all tracks.
     */
    override fun onItemClick2(item: DocumentSnapshot) {
        selectedDocumentId = item.id
        viewModel.loadListInfoLocation(item.id)
    }

    private fun setUpDocumentAdapter() {
        documentAdapter.setListener(this)
        binding.thirdList.adapter = documentAdapter
    }

    /**
     * The raw track is 2 px wide, against 4 px for the corrected track, and all tracks go into
     * routeLines for later removal.
     */
    private fun drawRedRoute(points: List<LatLng>) {
        val manager = lineManager ?: return

        val options = RouteOptions().points(points).lineColor(ColorUtils.colorToRgbaString(Color.RED))
            .lineJoin("miter").lineWidth(2f)

        val line = manager.create(options)
        routeLines.add(line)
    }

    private fun drawGreenRoute(points: List<LatLng>) {
        val manager = lineManager ?: return

        val options = RouteOptions().points(points).lineJoin("miter").lineColor(ColorUtils.colorToRgbaString(Color.GREEN))
            .lineWidth(4f) // độ dày nét vẽ

        val line = manager.create(options)
        routeLines.add(line)
    }

    private fun drawYellowRoute(points: List<LatLng>) {
        val manager = lineManager ?: return

        val options = RouteOptions().points(points).lineColor(ColorUtils.colorToRgbaString(Color.YELLOW))
            .lineJoin("miter").lineWidth(2f)

        val line = manager.create(options)
        routeLines.add(line)
    }

    /**
     * Projects a point 40 m from center with Turf, taking as the bearing whatever
     * normalizeLongitude returns for the given value, and draws a two-point line from center to
     * that point.
     */
    private fun drawPurpleArrow(center: LatLng, bearingRad: Float) {
        val manager = lineManager ?: return
        val start = latLngToPoint(center)
        val end = TurfMeasurement.destination(start, 40.0, normalizeLongitude(bearingRad.toDouble()), "meters")
        val points = listOf(center, pointToLatLng(end))
        val options = RouteOptions().points(points).lineColor(ColorUtils.colorToRgbaString(Color.parseColor("#42032C"))).lineJoin("miter").lineWidth(4f)
        val line = manager.create(options)
        highlightLines.add(line)
    }

    /**
     * Same projection as the purple arrow, but 30 m long and 6 px wide.
     */
    private fun drawGreenArrow(center: LatLng, bearingRad: Float) {
        val manager = lineManager ?: return
        val start = latLngToPoint(center)
        val end = TurfMeasurement.destination(start, 30.0, normalizeLongitude(bearingRad.toDouble()), "meters")
        val points = listOf(center, pointToLatLng(end))
        val options = RouteOptions().points(points).lineColor(ColorUtils.colorToRgbaString(Color.parseColor("#5A8F7B"))).lineJoin("miter").lineWidth(6f)
        val line = manager.create(options)
        highlightLines.add(line)
    }

    /**
     * Same projection, but 50 m long and 4 px wide.
     */
    private fun drawYellowArrow(center: LatLng, bearingRad: Float) {
        val manager = lineManager ?: return
        val start = latLngToPoint(center)
        val end = TurfMeasurement.destination(start, 50.0, normalizeLongitude(bearingRad.toDouble()), "meters")
        val points = listOf(center, pointToLatLng(end))
        val options = RouteOptions().points(points).lineColor(ColorUtils.colorToRgbaString(Color.parseColor("#FEDB39"))).lineJoin("miter").lineWidth(4f)
        val line = manager.create(options)
        highlightLines.add(line)
    }

    private fun clearHighlights() {
        // Removes the arrow overlays from the map; it does nothing while the line manager is null.
        lineManager?.delete(highlightLines)
    }

    /**
     * Called before a new sample list is drawn, so old tracks and arrows never mix with the new
     * ones.
     */
    private fun redrawRoutes() {
        clearHighlights()
        lineManager?.delete(routeLines)
    }

    private fun onStyleReadyForTracking(style: IxrefenStyle) {
        startLocationTracking(style)
    }

    private fun observeViewModel() {
        // Documents fill the third list and their stop snapshots fill the first.
        viewModel.dataLiveData.observe(this) { snapshot -> updateDocumentList(snapshot) }
        viewModel.listInfoLocationLiveData.observe(this) { snapshot -> updateStopList(snapshot) }
        viewModel.routerLiveData.observe(this) {
            // Draw start and finish markers of the fetched route
            updateStartFinishMarkers(it)
        }
        // Reroute emissions are only logged.
        viewModel.rerouteLiveData.observe(this, ListLogger)
        // Samples fill the second list, then every line is redrawn. A sample with a null fixed
        // latitude or longitude is left out of that track only. For example, with three samples
        // where one lacks latitudeFix, the green line has two points and the red line three.
        viewModel.infoLocationLiveData.observe(this) {
            locationAdapter.setItems(it)
            redrawRoutes()
            val completeRoutePoints: List<LatLng> = it.map { LatLng(it.latitude, it.longitude) }
            val updatedCorrectRoutePoints: List<LatLng> =
                it.mapNotNull { p -> if (p.latitudeFix != null && p.longitudeFix != null) LatLng(p.latitudeFix!!, p.longitudeFix!!) else null }
            drawGreenRoute(updatedCorrectRoutePoints)
            val updatedCorrectRoutePointsLocation: List<LatLng> =
                it.mapNotNull { p -> if (p.latitudeFixLocation != null && p.longitudeFixLocation != null) LatLng(p.latitudeFixLocation!!, p.longitudeFixLocation!!) else null }
            drawYellowRoute(updatedCorrectRoutePointsLocation)
            drawRedRoute(completeRoutePoints)
            showRoute(completeRoutePoints)
        }

    }

    private fun updateDocumentList(snapshot: QuerySnapshot) {
        val documentSnapshot = snapshot.documents
        documentAdapter.setItems(documentSnapshot)
    }

    private fun updateStopList(snapshot: QuerySnapshot) {
        val dataSnapshot = snapshot.documents
        adapter.setItems(dataSnapshot)
    }

    /**
     * A negative tilt, -1 by default, keeps the current tilt; the move uses 1 000 ms and zoom 13
     * unless given.
     */
    private fun moveCameraTo(destLngLat: LatLng, targetZoom: Double = 13.0, tilt: Double = -1.0) {
        val map = this.mapboxMap ?: return

        // 🔍 In log để kiểm tra vị trí gốc + đích
        val lastLat = map.cameraPosition
        Timber.d("moveCameraTo" +lastLat.toString() + " to " + destLngLat + " zoom " + targetZoom + " tilt" + tilt)

        // 🎥 Xây dựng CameraPosition đích
        val newCamera = io.ixrefen.goongsdk.camera.CameraPosition.Builder().target(destLngLat)
                .zoom(targetZoom).tilt(if (tilt >= 0) tilt else map.cameraPosition.tilt)
            .build()

        // 🚀 Di chuyển có animation mượt
        map.moveCamera(CameraUpdateFactory.newCameraPosition(newCamera), 1_000)
    }

    /**
     * Prefers the navigation's own location at zoom 13, falls back to MyLocationService at zoom
     * 15, and does nothing when both are null.
     */
    private fun centerOnLastLocation() {
        // 1) Thử lấy từ MapNavigation hiện tại (được cập nhật liên tục)
        val nav = mapboxMap?.navigation
        val navLoc = nav?.lastLocation
        if (navLoc != null) {
            moveCameraTo(LatLng(navLoc.latitude, navLoc.longitude))
            return
        }
        Timber.d("lastLocation" + MyLocationService.instance.lastLocation)
        // 2) Fallback: lấy từ MyLocationService
        val fallback = MyLocationService.instance.lastLocation
        if (fallback != null) {
            moveCameraTo(LatLng(fallback.latitude, fallback.longitude), 15.0)
        }
    }

    private fun fitRouteBounds(listLatLng: List<LatLng>) {
        // Builds bounds that enclose every route point; showRoute only calls this with at least
        // two.
        val boundsBuilder = LatLngBounds.Builder().includes(listLatLng)
        val bounds = boundsBuilder.build()

        val boxWidth: Int = binding.mapView.width
        val boxHeight: Int = binding.mapView.height
        // The integer division happens before the multiply, so a 1080 px wide view gives 10*40 =
        // 400 left and 100 right instead of 432 and 108; a 1920 px height gives 19*20 = 380 top.
        val leftPadding: Int = boxWidth / 100 * 40
        val rightPadding: Int = boxWidth / 100 * 10
        val topPadding: Int = boxHeight / 100 * 20
        // The values passed are left plus right (500 in the example), top, right and top again,
        // with a 1 000 ms animation.
        mapboxMap?.animateCamera(
            CameraUpdateFactory.newLatLngBounds(bounds, leftPadding + rightPadding, topPadding, rightPadding, topPadding),
            1_000
        )
    }

    private fun showRoute(listLatLng: List<LatLng>) {
        try {
            // Routes of fewer than two points do nothing.
            if (listLatLng.isNotEmpty() && listLatLng.size>1) {
                moveCameraTo(LatLng(listLatLng[0].latitude, listLatLng[0].longitude))
                // Posting delays the fit until pending view work runs, so it reads the map view's
                // laid-out size and follows the move to the first point.
                binding.mapView.post { fitRouteBounds(listLatLng) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Vẽ / cập nhật marker START & FINISH trên bản đồ */
    private fun updateStartFinishMarkers(points: List<LatLng>) {
        // Only the first two points are used, as start and finish; with fewer than two, a toast is
        // shown instead.
        if (points.size >= 2) {
            startSymbol = upsertMarker(startSymbol, DrawableIds.START_ICON, startLocationKey, ColorUtils.colorToRgbaString(Color.DKGRAY), 1.0f, points[0])
            finishSymbol = upsertMarker(finishSymbol, DrawableIds.FINISH_ICON, finishLocationKey, ColorUtils.colorToRgbaString(Color.RED), 1.0f, points[1])
        } else {
            Toast.makeText(this, "ko du diem den va diem di", Toast.LENGTH_LONG).show()
        }
    }

    /** Tạo marker mới nếu chưa có, hoặc cập nhật vị trí nếu đã tồn tại */
    private fun upsertMarker(
        current: DialogController?, drawableRes: Int, iconKey: String, markerColor: String, markerSize: Float, lngLatLng: LatLng
    ): DialogController {
        // An existing marker is only moved and pushed to the manager, so its icon registration
        // happens once.
        if (current != null) {
            current.setLatLng(lngLatLng)
            symbolManager.update(current)
            return current
        }

        // first time → add icon then create symbol
        val bitmap = BitmapUtils.toBitmap(ContextCompat.getDrawable(applicationContext, drawableRes))
        bitmap?.let { style.addImage(iconKey, it, true) }

        val options = SymbolOptions().position(lngLatLng).iconImage(iconKey).iconColor(markerColor).iconSize(markerSize).draggable(true)

        return symbolManager.create(options)
    }

    private fun setUpMap(savedInstanceState: Bundle?) {
        Timber.i("setUpMap")
        // The map view must receive onCreate before getMapAsync, which later calls onMapReady on
        // this activity.
        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.getMapAsync(this)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        // The enable-location prompt is checked on every resume, not only the first one.
        if (!LocationSettingManager.isLocationEnabled(this)) {
            LocationSettingManager.showEnableLocationDialog(this)
        }
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
        // Registration is paired with the unregister in onStop, so the subscribers receive events
        // only while the screen is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        binding.mapView.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocationUpdated(event: LocationUpdatedEvent) {
        // Each location goes to the navigation, and only the first-connected event recenters the
        // camera.
        mapboxMap?.navigation?.updateLocation(event.location)
        if (event.isFirstConnected) {
            centerOnLastLocation()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mapView.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.mapView.onDestroy()
        // The location service is released only after the map view is destroyed, and only by the
        // task's root: the screens below share it.
        if (isTaskRoot) mapboxLocationService.release()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The permissions manager turns this raw result into onPermissionResult or
        // onExplanationNeeded calls on this activity.
        permissionHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

}
