/*
 * Runs the main map screen: it shows the map, a search box with autocomplete and favorites, a
 * pick-on-map place card, alternative routes with their steps, and the user's position. User input
 * goes to SearchViewModel2. Its LiveData results come back through observers registered in
 * setupListeners, which drive the autocomplete adapter, showPlace, showPlaceOnMap and showRoutes.
 * Shared state lives in a few fields and view tags: mapboxMap once onMapReady has run, the current
 * marker and polylines, placeCardVisible for pick-on-map mode, and the Place stored in
 * contentLayout.tag or bottomCard.tag for later buttons. Setup runs in order: initMap, then
 * onMapReady, then onStyleLoaded, which builds the symbol and route managers before the location
 * component is enabled.
 */
package io.ixrefen.app.ui.main

import com.mapbox.android.core.permissions.PermissionsListener
import com.mapbox.android.core.permissions.PermissionsManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.SimpleItemAnimator
import io.ixrefen.app.App
import io.ixrefen.app.model.Style
import io.ixrefen.app.model.database.Place
import io.ixrefen.app.model.routerApp.RouteApp
import io.ixrefen.app.model.routerApp.StepApp
import io.ixrefen.app.ui.navigation.NavigationActivity
import io.ixrefen.app.ui.replay.ReplayActivity
import io.ixrefen.app.utils.location.InfoLocation
import io.ixrefen.app.utils.location.LocationSettingManager
import io.ixrefen.app.utils.location.LocationUpdatedEvent
import io.ixrefen.app.utils.location.MapboxLocationService
import io.ixrefen.app.utils.location.MyLocationService
import io.ixrefen.goongsdk.annotations.IconFactory
import io.ixrefen.goongsdk.annotations.MarkerOptions
import io.ixrefen.goongsdk.annotations.Marker
import io.ixrefen.goongsdk.annotations.Polyline
import io.ixrefen.goongsdk.annotations.PolylineOptions
import io.ixrefen.goongsdk.camera.CameraPosition
import io.ixrefen.goongsdk.camera.CameraUpdateFactory
import io.ixrefen.goongsdk.geometry.LatLng
import io.ixrefen.goongsdk.geometry.LatLngBounds
import io.ixrefen.goongsdk.maps.IxrefenMap
import io.ixrefen.goongsdk.maps.MapStyle
import io.ixrefen.goongsdk.maps.OnMapReadyCallback
import io.ixrefen.goongsdk.utils.BitmapUtils
import app.di.ColorRes
import app.di.DimenIds
import app.di.DrawableIds
import app.di.StringIds
import app.di.WidgetIds
import app.databinding.MapScreenBinding
import location.NavigationOptions
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import repository.PlaceRepository
import search.SearchViewModel2
import annotation.RouteLineManager
import annotation.Symbol
import annotation.SymbolManager
import annotation.SymbolOptions
import app.support.AppPrefs
import app.support.pointToLatLng
import logging.AppLogger
import app.utils.LocaleManager
import app.widget.SpacingItemDecoration
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

class MainActivity : MainActivityBase(), View.OnClickListener,
    PlaceAdapter.PlaceActionListener, OnMapReadyCallback, PermissionsListener,
    RouteAdapter.RouteSelectionListener, StepAdapter.StepSelectionListener {

    companion object {
        /**
         * Gives RouteCameraCallback read access to the private map reference, so it can log the
         * camera state when an animation ends; returns null before onMapReady.
         */
        fun getMapboxMap(mainActivity: MainActivity): IxrefenMap? {
            return mainActivity.mapboxMap
        }
    }
    private lateinit var binding: MapScreenBinding

    lateinit var sharedPrefManager: AppPrefs
    lateinit var mapboxLocationService: MapboxLocationService

    /**
     * Assigned in onStyleLoaded and used by updateUserMarker to register the user icon image.
     */
    private lateinit var style: MapStyle
   private var fillManager: RouteLineManager? = null
    private var userMarkerSymbol: Symbol? = null
    private lateinit var symbolManager: SymbolManager
    lateinit var viewModel: SearchViewModel2
    lateinit var placeRepository: PlaceRepository
    lateinit var autoCompleteAdapter: PlaceAdapter

    private var permissionHelper: PermissionsManager? = null
    private var mapboxMap: IxrefenMap? = null
    private var currentMarker: Marker? = null
    /**
     * True while the pick-on-map card is shown. In that mode each camera idle looks up the place
     * at the map center, long clicks are ignored, and a newly selected place refreshes the card
     * instead of dropping a marker.
     */
    private var placeCardVisible = false
    /**
     * Set at the end of onMapReady; until then, focusing the search box does not open the search
     * panel.
     */
    private var mapReady = false

    /**
     * Request code that pairs startVoiceSearch with the result branch in onActivityResult.
     */
    private val speechRequestCode: Int = 11111
    /**
     * Key under which the user-location bitmap is added to the style; the user symbol refers to
     * its icon by this key.
     */
    private val iconLocationId = "ICON_LOCATION"

    private val pendingList = mutableListOf<Any>()
    private val routeAdapter = RouteAdapter(this)
    private val stepAdapter = StepAdapter(this)

    /**
     * Every polyline currently on the map, kept so clearPolylines can remove them all before a
     * redraw.
     */
    private var polylines: MutableList<Polyline> = mutableListOf()

    /**
     * Search results replace the list without the per-item actions; favorites use
     * applyAutoCompleteResultsLoading, which turns them on.
     */
    private fun applyAutoCompleteResults(self: MainActivity, autoCompleteList: List<Place>) {
        self.autoCompleteAdapter.showActions = false
        self.autoCompleteAdapter.replaceAll(autoCompleteList)
    }

    private fun applyAutoCompleteResultsLoading(self: MainActivity, autoCompleteList: List<Place>) {
        self.autoCompleteAdapter.showActions = true
        self.autoCompleteAdapter.replaceAll(autoCompleteList)
    }

    private fun handlePlaceSelected(self: MainActivity, place: Place?) {
        self.showPlace(place)
    }

    private fun handlePlaceAction(self: MainActivity, place: Place?) {
        self.showPlaceOnMap(place)
    }

    private fun handleRoutesUpdate(self: MainActivity, list: List<RouteApp>) {
        self.showRoutes(list)
    }

    /**
     * Flips the stored online flag and relabels the title, so each tap alternates between "online"
     * and "offline".
     */
    private fun onOnlineToggle(self: MainActivity, view: View) {
        if (self.sharedPrefManager.isOnline) {
            self.sharedPrefManager.isOnline =false
        } else {
            self.sharedPrefManager.isOnline = true
        }
        self.binding.titleText.text = if (self.sharedPrefManager.isOnline) "online" else "offline"
    }

    /**
     * Hands the full route list, the selected index and the marker title to the navigation screen.
     * It relies on routes having a value, which holds once showRoutes has made this button
     * visible.
     */
    private fun onNavigationStart(self: MainActivity, view: View) {
        NavigationActivity.start2(
            self,
            self.viewModel.routes.value!!,
            self.routeAdapter.selectedIndex,
            self.currentMarker?.title ?: ""
        )
    }

    /**
     * Animates the camera over 1000 ms; does nothing before the map is ready. A negative tilt, the
     * default, keeps the current tilt, so only target and zoom change unless a tilt of 0 or more
     * is passed.
     */
    private fun moveCameraTo(latLng: LatLng, zoom: Double = 13.0, tilt: Double = -1.0) {
        val map = mapboxMap ?: return
        AppLogger.logger.log("moveCameraTo" + map.getCameraPosition()+ " to "+latLng+" zoom "+zoom+" tilt"+tilt)
        val cameraPositionBuilder = CameraPosition.Builder()
            .target(latLng)
            .zoom(zoom).tilt(if (tilt >= 0.0) tilt else map?.getCameraPosition()?.tilt!!)
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPositionBuilder.build()), 1000)
    }

    /**
     * Prefers the map location component's last fix at the default zoom 13. If that fix is
     * missing, it falls back to MyLocationService's last fix at zoom 15. With neither fix, the
     * camera stays where it is.
     */
    private fun moveCameraToCurrentLocation() {
        val map = mapboxMap
        if (map != null) {
            val lastLocation = map.getLocationComponent()?.lastLocation
            if (lastLocation != null) {
                this.moveCameraTo(LatLng(lastLocation.latitude, lastLocation.longitude))
                return
            }
        }
        AppLogger.logger.log("lastLocation"+ MyLocationService.instance.lastLocation)
        val lastLocation2 = MyLocationService.instance.lastLocation
        if (lastLocation2 != null) {
            this.moveCameraTo(LatLng(lastLocation2.latitude, lastLocation2.longitude), 15.0, -1.0)
        }

    }

    /**
     * While routes are drawn, a press with the camera already on the user toggles back to the
     * route overview. Any other press centers the camera on the user.
     */
    private fun onLocateMeClicked() {
        if (polylines.size != 0) {
            val map = mapboxMap
            if (map == null) {
                return
            }
            val lastLocation = map.getLocationComponent().lastLocation
            val latitude = lastLocation?.latitude ?: 0.0
            val target: LatLng = map.getCameraPosition().target
            val latDiff = latitude - target.getLatitude()
            val lastLocation2 = map.getLocationComponent().lastLocation
            val longitude = lastLocation2?.longitude ?: 0.0
            val target2: LatLng = map.getCameraPosition().target
            val lngDiff = longitude - target2.getLongitude()
            // Counts as already centered when both latitude and longitude differ by at most 9.0E-7
            // degrees. For example, a target 5.0E-7 off in each axis redraws the routes and refits
            // the camera, while 2.0E-6 off falls through to recentering. A missing fix is read as
            // 0.0.
            if (latDiff >= -9.0E-7 && latDiff <= 9.0E-7 && lngDiff >= -9.0E-7 && lngDiff <= 9.0E-7) {
                drawRoutes()
                return
            }
        }
        moveCameraToCurrentLocation()
    }

    private fun clearSearch() {
        this.restoreMapFocus()
        binding.searchInput.setText("")
        this.hideKeyboard()
    }

    /**
     * Leaves route mode: removes the destination marker and route lines, hides the route panel and
     * shows the search footer again without focusing search.
     */
    private fun hideRoutesShowSearch() {
        currentMarker?.let {
            mapboxMap?.removeMarker(it)
        }
        clearPolylines()
        this.setPanelVisible(false)
        this.setRoutePanelVisible(true, false)
    }

    /**
     * Switches from the place details to pick-on-map mode. The card starts with the place stored
     * by showPlaceDetails and the camera moves there; onCameraIdle then keeps the card in step
     * with the map center.
     */
    private fun showSelectedPlace() {
        currentMarker?.let {
            mapboxMap?.removeMarker(it)
        }
        hidePlaceCard()
        restoreMapFocus()
        // Expects the Place stored in the tag by showPlaceDetails; the cast throws if no place has
        // been shown yet.
        val place = binding.contentLayout.tag as Place
        this.setPlaceCardVisible(true, place)
        this.moveCameraTo(LatLng(place.latitude, place.longitude))
    }

    /**
     * Saves the place picked on the card, then leaves pick-on-map mode by marking that place and
     * showing its details. The insert is subscribed without waiting, so the toast appears before
     * the write completes.
     */
    private fun savePlace() {
        // Reads the Place that setPlaceCardVisible(true, place) stored on the card.
        val place = binding.bottomCard.tag as Place
        placeRepository.insert(place).subscribe()
        Toast.makeText(this, getString(StringIds.toast_favorite_saved), 1).show()
        setPlaceCardVisible(false)
        val location = LatLng(place.latitude, place.longitude)
        currentMarker?.let {
            mapboxMap?.removeMarker(it)
        }
        val icon = IconFactory.getInstance(this).fromResource(DrawableIds.ic_place_marker)
        currentMarker = mapboxMap?.addMarker(
            MarkerOptions()
                .position(location)
                .title(place.splitAddresses.first)
                .icon(icon)
        )
        moveCameraTo(location)
        this.showPlaceDetails(place)
    }

    /**
     * Route results arrive here from the routes observer. The first route is selected, every route
     * is drawn and fitted, and the selected route's steps are listed. The start-navigation panel
     * is shown and the search footer is hidden.
     */
    private fun showRoutes(list: List<RouteApp>) {
        this.updatePlaceCard()
        routeAdapter.selectedIndex = 0
        routeAdapter.setRoutes(list)
        drawRoutes()
        showRouteSteps()
        this.setPanelVisible(true)
        this.setRoutePanelVisible(false, false)
    }

    /**
     * Handles a place found by searchPlaceAt. In pick-on-map mode it only refreshes the card;
     * otherwise it leaves any route mode, marks the place and shows its details without moving the
     * camera. A null place is ignored.
     */
    private fun showPlace(place: Place?) {
        place?.let { safePlace ->
            if (placeCardVisible) {
                setPlaceCardVisible(true, safePlace)
            } else {
                val location = LatLng(safePlace.latitude, safePlace.longitude)
                currentMarker?.let {
                    mapboxMap?.removeMarker(it)
                }
                clearPolylines()
                setPanelVisible(false)
                setRoutePanelVisible(true, false)
                val icon = IconFactory.getInstance(this).fromResource(DrawableIds.ic_place_marker)
                currentMarker = mapboxMap?.addMarker(
                    MarkerOptions()
                        .position(location)
                        .title(safePlace.address)
                        .icon(icon)
                )
                showPlaceDetails(safePlace)
            }

        }
    }

    /**
     * Returns true so the long click counts as handled; outside pick-on-map mode, it looks up the
     * place at the pressed point.
     */
    private fun onMapLongClick(self: MainActivity, latLng: LatLng): Boolean {
        if (!self.placeCardVisible) {
            self.viewModel.searchPlaceAt(latLng)
        }
        return true
    }

    /**
     * Runs after every camera move settles; only in pick-on-map mode does it look up the place at
     * the map center, so panning refreshes the card.
     */
    private fun onCameraIdle(self: MainActivity) {
        if (self.placeCardVisible) {
            val target = self.mapboxMap?.getCameraPosition()?.target
            if (target != null) {
                self.viewModel.searchPlaceAt(target)
            }
        }
    }

    /**
     * First style load: the symbol manager (icons and text allowed to overlap) and the route line
     * manager must exist before setupLocationComponent and updateUserMarker use the map.
     */
    private fun onStyleLoaded(self: MainActivity, loadedStyle: MapStyle) {
        self.style = loadedStyle
        self.mapboxMap?.let { map ->
            self.symbolManager = SymbolManager(self.binding.mapView, map, loadedStyle)
            self.symbolManager.setIconAllowOverlap(true)
            self.symbolManager.setTextAllowOverlap(true)
            self.fillManager = RouteLineManager(self.binding.mapView, map, loadedStyle)
        }
        self.setupLocationComponent(loadedStyle)
    }

    /**
     * Called after permission is granted later; the managers already exist, so only the location
     * component is set up.
     */
    private fun onStyleReady(self: MainActivity, loadedStyle: MapStyle) {
        self.setupLocationComponent(loadedStyle)
    }

    /**
     * Handles a place chosen from the list or delivered as detail: it marks the place, centers on
     * it at zoom 13, closes any card and shows its details.
     */
    private fun showPlaceOnMap(place: Place?) {
        place ?: return
        // Coordinates of exactly 0,0 are treated as not yet known, so the view model is asked for
        // the details instead of a marker being placed.
        if (place.latitude == 0.0 && place.longitude == 0.0) {
            viewModel.fetchPlaceDetail(place)
        } else {
            val location = LatLng(place.latitude, place.longitude)
            binding.searchInput.setText("")
            currentMarker?.let {
                mapboxMap?.removeMarker(it)
            }
            val icon = IconFactory.getInstance(this).fromResource(DrawableIds.ic_place_marker)
            currentMarker = mapboxMap?.addMarker(
                MarkerOptions()
                    .position(location)
                    .title(place.splitAddresses.first)
                    .icon(icon)
            )
            this.moveCameraTo(location)
            this.setPlaceCardVisible(false)
            this.showPlaceDetails(place)
        }
    }

    /**
     * Launches the platform speech recognizer for free-form speech in the device language; the
     * answer arrives in onActivityResult under speechRequestCode.
     */
    private fun startVoiceSearch() {
        try {
            val intent = Intent("android.speech.action.RECOGNIZE_SPEECH").apply {
                putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form")
                putExtra("android.speech.extra.LANGUAGE", Locale.getDefault())
                putExtra("android.speech.extra.PROMPT", getString(StringIds.speech_prompt))
            }
            // Throws when no activity can handle the speech intent, which sends control to the
            // catch branch below.
            startActivityForResult(intent, speechRequestCode)
        } catch (e: Exception) {
            // Open Play Store for Google app
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://market.android.com/details?id=com.google.android.googlequicksearchbox")
                )
            )
        }
    }

    /**
     * Turns the details card into a "use this location" label plus the destination address while
     * routes are shown; it needs contentLayout.tag to hold a Place.
     */
    private fun updatePlaceCard() {
        binding.n3.text = getString(StringIds.use_this_location)
        val place = binding.contentLayout.tag as Place
        binding.n4.text = place.address
    }

    /**
     * Lists the steps of the first leg of the selected route. If there are no routes, the index is
     * out of range or the route has no legs, the exception is printed and the step list keeps its
     * old content.
     */
    private fun showRouteSteps() {
        try {
            val leg = routeAdapter.getRoutes()[routeAdapter.selectedIndex].legs[0]
            stepAdapter.setSteps(leg.steps)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupAutoComplete() {
        binding.ur1.adapter = autoCompleteAdapter
        autoCompleteAdapter.listener = this
    }

    /**
     * Adds uniform spacing between route items and turns off change animations, so changing the
     * selected index redraws items in place without a cross-fade.
     */
    private fun setupRouteList() {
        val spacing = resources.getDimensionPixelSize(DimenIds.route_item_spacing)
        val recyclerView = binding.ur2
        recyclerView.addItemDecoration(SpacingItemDecoration(spacing))
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.adapter = routeAdapter
        routeAdapter.listener = this
    }

    private fun setupPlaceList() {
        stepAdapter.listener = this
        binding.ur3.adapter = stepAdapter
    }

    /**
     * The map view must receive onCreate before getMapAsync; onMapReady follows once the map
     * exists.
     */
    private fun initMap(bundle: Bundle?) {
        AppLogger.logger.info("setUpMap")
        binding.mapView.onCreate(bundle)
        binding.mapView.getMapAsync(this)
    }

    /**
     * Opens the search overlay. An empty query loads favorites, which the favoritePlaces observer
     * shows with item actions.
     */
    private fun showSearchPanel() {
        binding.footerLayout.setBackgroundResource(ColorRes.search_focused_background)
        binding.overlayLayout.visibility = View.VISIBLE
        if (binding.searchInput.text.toString().isEmpty()) {
            this.viewModel.loadFavorites()
        }
        binding.bottomLayout.visibility = View.VISIBLE
    }

    /**
     * Posts to the UI thread so callers on any thread can toggle the route-selection panel and the
     * start-navigation button together.
     */
    private fun setPanelVisible(visible: Boolean) {
        runOnUiThread { setPanelVisibleOnUi(this, visible) }
    }

    private fun setPanelVisibleOnUi(self: MainActivity, visible: Boolean) {
        self.binding.linearLayout1.visibility = if (visible) View.VISIBLE else View.GONE
        self.binding.sixthButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Stores the place in contentLayout.tag; showSelectedPlace, updatePlaceCard and requestRoute
     * later read it from there.
     */
    private fun showPlaceDetails(place: Place) {
        binding.contentLayout.tag = place
        binding.v7.setText(place.splitAddresses.first)
        binding.v8.setText(place.splitAddresses.second)
        binding.contentLayout.visibility = View.VISIBLE
    }

    /**
     * With visible true and a null place nothing changes, and the mode flag stays as it was. With
     * visible false the card and center pin are hidden and pick-on-map mode ends.
     */
    private fun setPlaceCardVisible(visible: Boolean, place: Place? = null) {
        if (visible) {
            place?.let { place1 ->
                binding.v9.setText(place1.splitAddresses.first)
                binding.n2.text = place1.splitAddresses.second
                binding.bottomCard.tag = place1
                binding.markerImage.visibility = View.VISIBLE
                binding.bottomCard.visibility = View.VISIBLE
                placeCardVisible = true
            }
        } else {
            binding.markerImage.visibility = View.GONE
            binding.bottomCard.visibility = View.GONE
            placeCardVisible = false
        }
    }

    /**
     * Creates the user-location symbol on the first fix and moves it on later fixes. It relies on
     * symbolManager and style from onStyleLoaded, and does nothing before onMapReady.
     */
    private fun updateUserMarker(latLng: LatLng) {
        if (mapboxMap != null) {
            // The existing symbol is repositioned and passed back to the manager so the new
            // position is applied.
            if (userMarkerSymbol != null) {
                userMarkerSymbol?.setPosition(latLng)
                symbolManager.add(userMarkerSymbol)
            } else {
                // The icon bitmap is registered once under iconLocationId; the symbol is draggable
                // and drawn at 0.7 of the bitmap size.
                val drawable = ContextCompat.getDrawable(
                    applicationContext,
                    DrawableIds.ic_user_location
                )
                val bitmap = BitmapUtils.getBitmapFromDrawable(drawable)


            if (bitmap != null) {
                   style?.addImage(iconLocationId, bitmap, true)
                }
                userMarkerSymbol = symbolManager
                    .create(
                        SymbolOptions()
                            .withLatLng(latLng)
                            .withIconImage(iconLocationId)
                            .withIconSize(0.7f)
                            .withDraggable(true)
                    ) as Symbol

            }
        }
    }

    /**
     * visible toggles the search footer; show picks between opening the search panel and returning
     * focus to the map. The UI-thread post lets callers on any thread use it.
     */
    private fun setRoutePanelVisible(
        visible: Boolean,
        show: Boolean
    ) {
        runOnUiThread { setRoutePanelVisibleOnUi(this, visible, show) }
    }

    private fun setRoutePanelVisibleOnUi(self: MainActivity, visible: Boolean, show: Boolean) {
        self.binding.v5.visibility = if (visible) View.VISIBLE else View.GONE
        self.binding.footerLayout.visibility = if (visible) View.VISIBLE else View.GONE
        if (show) {
            self.showSearchPanel()
        } else {
            self.restoreMapFocus()
        }
    }

    private fun clearPolylines() {
        for (polyline in polylines) {
            mapboxMap?.removePolyline(polyline)
        }
        polylines.clear()
    }

    /**
     * Redraws every route and fits the camera to all of them. Unselected routes use one color and
     * are added first; the selected route uses another color and is added last.
     */
    private fun drawRoutes() {
        clearPolylines()
        val allRoutePoints = mutableListOf<LatLng>()
        for (i in 0 until routeAdapter.getRoutes().size) {
            val route = routeAdapter.getRoutes()[i]
            val points = mutableListOf<LatLng>()
            // The selected route is skipped in this loop so it can be added after all the others.
            if (i != routeAdapter.selectedIndex) {
                for (point in route.points) {
                    points.add(pointToLatLng(point))
                }
                if (points.isNotEmpty()) {
                    val polyline = mapboxMap?.addPolyline(
                    PolylineOptions()
                    .points(points)
                    .color(Color.parseColor("#A5A8AB"))
                    .width(5.0f)
                    )
                    if (polyline != null) {
                        polylines.add(polyline)
                    }
                    allRoutePoints.addAll(points)
                }
            }
        }
        // With an empty route list or an out-of-range index, the exception is printed; the
        // unselected lines stay drawn, but the camera is not fitted.
        try {
            val selectedRoute =routeAdapter.getRoutes()[routeAdapter.selectedIndex]
            val selectedPoints = mutableListOf<LatLng>()
            for (point in selectedRoute.points) {
                selectedPoints.add(pointToLatLng(point))
            }
            if (selectedPoints.isNotEmpty()) {
                val polyline = mapboxMap?.addPolyline(
                PolylineOptions()
                .points(selectedPoints)
                .color(Color.parseColor("#4BAEFD"))
                .width(5.0f)
                )
                if (polyline != null) {
                    polylines.add(polyline)
                }
                allRoutePoints.addAll(selectedPoints)
            }
            try {
                if (allRoutePoints.isNotEmpty()) {
                    // Posted to the map view so the fit runs after the current UI work and reads
                    // the view's current width and height.
                    binding.mapView.post { fitCameraToBounds(allRoutePoints,this) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openReplay() {
        startActivity(Intent(this, ReplayActivity::class.java))
    }

    /**
     * Pads the bounds with a share of the view size: 50% on the left, 10% on the right and 20%
     * above and below. Integer division truncates; with a 1080x1920 view, 1080/100 = 10, giving
     * 500 left, 100 right and 19*20 = 380 top and bottom.
     */
    private fun fitCameraToBounds(points: List<LatLng?>, mainActivity: MainActivity) {
        val latLngBounds = LatLngBounds.Builder()
            .include(points)
            .build()
        val padLeft = (binding.mapView.getWidth() / 100) * 40
        val padRight = (binding.mapView.getWidth() / 100) * 10
        val padChange = (binding.mapView.getHeight() / 100) * 20
        AppLogger.logger.debug(
            "updateCameraViewRouting1:target  " + mapboxMap?.getCameraPosition()?.target
                .toString() + " +  zoom " + mapboxMap?.getCameraPosition()?.zoom + " + tilt " + mapboxMap?.getCameraPosition()
                ?.tilt
        )

        mapboxMap?.animateCamera(
            CameraUpdateFactory.newLatLngBounds(
                latLngBounds,
                padLeft + padRight,
                padChange,
                padRight,
                padChange
            ),
            1000,
            RouteCameraCallback(mainActivity)
        )
    }

    /**
     * Moves the camera without animation, one zoom level in, capped at 20; for example, 19.5
     * becomes 20.0, not 20.5. Target and tilt stay the same.
     */
    private fun zoomIn() {
        val map = mapboxMap
        if (map != null) {
            val builder = CameraPosition.Builder()
                .target(map.cameraPosition.target)
                .tilt(map.cameraPosition.tilt)
            var zoom = map.cameraPosition.zoom + 1.0
            if (zoom > 20.0) {
                zoom = 20.0
            }
            builder.zoom(zoom)
            map.moveCamera(CameraUpdateFactory.newCameraPosition(builder.build()))
        }
    }

    /**
     * With location permission, it activates the map's location component on the shared location
     * engine and starts updates. Otherwise it requests permission, and the answer comes back
     * through onRequestPermissionsResult to onPermissionResult.
     */
    private fun setupLocationComponent(
        loaiedStyle: MapStyle
    ) {
        if (PermissionsManager.areLocationPermissionsGranted(this)) {
            val navigationOptions = NavigationOptions.builder(this, loaiedStyle)
                .locationEngine(mapboxLocationService.locationEngine)

                .build()
            val locationComponent = mapboxMap?.locationComponent
            if (locationComponent != null) {
                locationComponent.activate(navigationOptions)
                locationComponent.isLocationEnabled = true
                locationComponent.cameraMode = 24
                locationComponent.renderMode = 8
            }
            mapboxLocationService.startLocationUpdatesIfNeed()
            return
        }
        // The helper is kept in a field so onRequestPermissionsResult can forward the system's
        // answer to it.
        permissionHelper = PermissionsManager(this)
        permissionHelper?.requestLocationPermissions(this)
    }

    /**
     * Moves the camera without animation, one zoom level out, floored at 1. Target and tilt stay
     * the same.
     */
    private fun zoomOut() {
        val map = mapboxMap
        if (map != null) {
            val builder = CameraPosition.Builder()
                .target(map.cameraPosition.target)
                .tilt(map.cameraPosition.tilt)
            var zoom = map.cameraPosition.zoom - 1.0
            if (zoom < 1.0) {
                zoom = 1.0
            }
            builder.zoom(zoom)
            map.moveCamera(CameraUpdateFactory.newCameraPosition(builder.build()))
        }
    }

    /**
     * Asks for routes from the current fix to the place in contentLayout.tag. The details card is
     * hidden first, but without a fix no request is made, so the routes observer never fires.
     */
    private fun requestRoute() {
        binding.contentLayout.visibility = View.GONE
        val dest = binding.contentLayout.tag as Place

        val myLocation = mapboxMap?.locationComponent?.lastLocation
        if (myLocation != null) {
            this.viewModel.requestRoutes(
                myLocation.latitude,
                myLocation.longitude,
                dest.latitude,
                dest.longitude
            )
        }
    }

    /**
     * Closes the search overlay and the results list and gives focus back to the map.
     */
    private fun restoreMapFocus() {
        binding.mapView.requestFocus()
        binding.footerLayout.setBackgroundResource(ColorRes.search_default_background)
        binding.overlayLayout.visibility = View.GONE
        binding.bottomLayout.visibility = View.GONE
    }

    /**
     * Uses a throwaway view when nothing has focus; its token is null, so the hide request then
     * has no effect.
     */
    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            (currentFocus ?: View(this)).windowToken,
            0
        )
    }

    private fun hidePlaceCard() {
        binding.contentLayout.visibility = View.GONE
    }

    /**
     * Wires the views and the view model. Each keystroke updates the query, and each LiveData
     * drives one screen update.
     */
    private fun setupListeners() {
        binding.searchInput.onFocusChangeListener =
            View.OnFocusChangeListener { view, hasFocus ->
                onSearchFocusChanged(this, view, hasFocus)
            }
        binding.btn3.setOnClickListener { view -> openNavigationScreen(this, view) }
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // This also fires for text set in code, such as a voice result, so that text is
                // searched as well; clearing the box sends an empty query.
                viewModel.onQueryChanged(s?.toString() ?: "")
            }
        })
        viewModel.searchResults.observe(this) { list -> applyAutoCompleteResults(this, list) }
        // A null favorites list becomes an empty list, so the adapter is cleared rather than left
        // stale.
        viewModel.favoritePlaces.observe(this) { list -> applyAutoCompleteResultsLoading(this, list ?: emptyList()) }
        viewModel.selectedPlace.observe(this) { place -> handlePlaceSelected(this, place) }
        viewModel.placeDetail.observe(this) { place -> handlePlaceAction(this, place) }
        viewModel.routes.observe(this) { list -> handleRoutesUpdate(this, list) }
        binding.btn4.setOnClickListener(this)
        binding.btn2.setOnClickListener(this)
        binding.btn1.setOnClickListener(this)
        binding.imageView.setOnClickListener(this)
        binding.imageView11.setOnClickListener(this)
        binding.imageView12.setOnClickListener(this)
        binding.v3.setOnClickListener(this)
        binding.v4.setOnClickListener(this)
        binding.btn5.setOnClickListener(this)
        binding.bottomLayout.setOnClickListener(this)
        binding.titleText.text = if (sharedPrefManager.isOnline) "online" else "offline"
        binding.titleText.setOnClickListener { view ->
            onOnlineToggle(this, view)
        }

        binding.sixthButton.setOnClickListener{ view ->
            onNavigationStart(this, view)
        }
    }

    /**
     * Focus opens the search panel only after the map is ready; losing focus does nothing here.
     */
    private fun onSearchFocusChanged(self: MainActivity, v: View, hasFocus: Boolean) {
        if (hasFocus && self.mapReady) {
            self.showSearchPanel()
        }
    }

    /**
     * With CLEAR_TOP and SINGLE_TOP, an existing navigation screen in the task is brought to the
     * front instead of a second one being created.
     */
    private fun openNavigationScreen(self: MainActivity, view: View) {
        val intent = Intent(self, NavigationActivity::class.java)
        self.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
    }

    override fun onExplanationNeeded(list: List<String>) {
        AppLogger.logger.log("user_location_permission_explanation")
    }

    override fun createContentView(): View {
        binding = MapScreenBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * initMap runs first so the map view gets onCreate before the list and listener setup.
     */
    override fun setupViews(bundle: Bundle?) {
        this.initMap(bundle)
        setupAutoComplete()
        setupRouteList()
        setupPlaceList()
        setupListeners()
    }

    /**
     * Changing the selected route redraws all lines, so the new choice gets the selected style,
     * and reloads its steps.
     */
    override fun onRouteSelected(index: Int) {
        routeAdapter.selectedIndex = index
        drawRoutes()
        showRouteSteps()
    }

    /**
     * A list tap closes the keyboard and the search overlay before the place is shown.
     */
    override fun onPlaceSelected(place: Place) {
        hideKeyboard()
        restoreMapFocus()
        showPlaceOnMap(place)
    }

    override fun onPlaceMenuClicked(place: Place) {
        viewModel.saveFavoritePlace(place)
    }

    /**
     * Zooms to the first point of the step at zoom 18 with a 60 degree tilt; a step without points
     * leaves the camera where it is.
     */
    override fun onStepSelected(index: Int, step: StepApp) {
        stepAdapter.selectedIndex = index
        if (step.points.size > 0) {
            this.moveCameraTo(pointToLatLng(step.points[0]), 18.0, 60.0)
        }
    }

    /**
     * Receives satellite info from EventBus on the main thread while registered between onStart
     * and onStop; it only logs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun infoLocation(info: InfoLocation) {
        AppLogger.logger.info("satellite" + info.satellite)
    }

    /**
     * Granted: once the style is available, the location component is set up. Denied: the screen
     * closes.
     */
    override fun onPermissionResult(granted: Boolean) {
        if (granted) {
            val map = mapboxMap
            if (map != null) {
                map.getStyle { style -> onStyleReady(this, style) }
            }
            return
        }
        finish()
    }

    /**
     * -1 is Activity.RESULT_OK. The last recognizer result is lowercased in the device locale and
     * placed in the search box, which triggers a search through the TextWatcher.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == speechRequestCode && resultCode == -1) {
            val results = data?.getStringArrayListExtra("android.speech.extra.RESULTS")
            results?.let {
                val query = if (it.size > 0) it[it.size - 1].lowercase(Locale.getDefault()) else ""
                binding.searchInput.setText(query)
            }
        }
    }

    /**
     * Dispatches the buttons registered in setupListeners by view id; ids not listed are ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            WidgetIds.replay_button -> {
                openReplay()
            }
            WidgetIds.locate_button -> {
                onLocateMeClicked();
            }
            WidgetIds.direction_button -> {
                requestRoute()
            }
            WidgetIds.close_routes_button -> {
                hideRoutesShowSearch()
            }
            WidgetIds.zoom_in_button -> {
                zoomIn()
            }
            WidgetIds.zoom_out_button -> {
                zoomOut()
            }
            WidgetIds.voice_search_button -> {
                startVoiceSearch()
            }
            WidgetIds.select_place_button -> {
                showSelectedPlace()
            }
            WidgetIds.save_place_button -> {
                savePlace()
            }
            WidgetIds.clear_search_button -> {
                clearSearch()
            }
        }
    }

    /**
     * Also stops the location service, which is used again on the next onCreate, when this is the
     * task's root: above the navigation screen, that screen still takes the same service's fixes.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.mapView.onDestroy()
        if (isTaskRoot) mapboxLocationService.release()
    }
    /**
     * Runs on the main thread for each fix. It pushes the fix into the map's location component,
     * centers the camera on the first fix after connection and moves the user symbol.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocationUpdated(event: LocationUpdatedEvent) {
        AppLogger.logger.info("Location updated: $event")
        mapboxMap?.locationComponent?.forceLocationUpdate(event.location)
        if (event.isFirstConnected) {
            moveCameraToCurrentLocation()
        }
        this.updateUserMarker(
            LatLng(event.location.latitude, event.location.longitude)
        )
    }
    
    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }
    
    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }
    
    override fun onRequestPermissionsResult(
        i: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(i, permissions, grantResults)
        permissionHelper?.onRequestPermissionsResult(i, permissions, grantResults)
    }
    
    /**
     * Asks the user to turn on location whenever the screen resumes with location services off,
     * then relocalizes the view texts. A localization failure is printed and does not stop the
     * resume.
     */
    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        if (!LocationSettingManager.isLocationEnabled(this)) {
            LocationSettingManager.showEnableLocationDialog(this)
        }
        try {
            LocaleManager.localizeViews(binding.root, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        binding.mapView.onSaveInstanceState(bundle)
    }
    
    override fun onStart() {
        super.onStart()
        binding.mapView?.onStart()
        // Registering here and unregistering in onStop limits event delivery to while the screen
        // is started.
        EventBus.getDefault().register(this)
    }
    
    override fun onStop() {
        super.onStop()
        binding.mapView.onStop()
        EventBus.getDefault().unregister(this)
    }
    
    /**
     * Sets up the map once it exists: hides the logo, registers long-click and camera-idle
     * handlers and applies the asset style. Until this runs, mapboxMap is null and camera helpers
     * do nothing.
     */
    override fun onMapReady(mbm: IxrefenMap) {
        mapboxMap = mbm
        mbm.getUiSettings()?.setLogoEnabled(false)
        mbm.setOnMapLongClickListener { latLng -> onMapLongClick(this, latLng) }
        mbm.addOnCameraIdleListener { onCameraIdle(this) }
        binding.mapView.applyStyle(
            Style.createFromAsset(
                applicationContext,
                "bright.json"
            )
        )
        // An offline tile file, if present, is laid over the style; reloadStyle below applies the
        // change before getStyle hands the style to onStyleLoaded.
        try {
            val file = File(filesDir, "tiles/asia_vietnam.mbtiles")
            if (file.exists()) {
                binding.mapView.getStyle().setOverlay(file)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.mapView.reloadStyle()
        mbm.getStyle { mapStyle -> onStyleLoaded(this@MainActivity, mapStyle) }
        binding.mapView.requestFocus()
        val lastLocation = MyLocationService.instance.lastLocation
        if (lastLocation != null) {
            // Recenters the camera on the last known fix after a 1000 ms delay, with the result
            // handled on the main thread; errors go to ErrorLogger.
            Observable.timer(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Any?> {
                override fun accept(value: Any?) {
                    onTick(value) // Call the tick handler
                }
                
                fun onTick(value: Any?) {
                    moveCameraTo(
                        LatLng(
                            lastLocation.getLatitude(), lastLocation
                                .getLongitude()
                        )
                    )
                }
            }, ErrorLogger)
        }
        // Set last, so the search panel can open only after the style and listeners above are in
        // place.
        this.mapReady = true
    }
}
