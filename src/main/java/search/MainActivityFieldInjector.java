/*
 * Static setters, one per MainActivity dependency, each writing its argument straight into the
 * matching field without checks, so a null argument leaves that field null.
 */
package search;

import app.support.AppPrefs;
import io.ixrefen.app.ui.main.MainActivity;
import io.ixrefen.app.ui.main.PlaceAdapter;
import io.ixrefen.app.utils.location.MapboxLocationService;
import repository.PlaceRepository;

/** Writes MainActivity's injected fields. */
public abstract class MainActivityFieldInjector {
	public static void injectPreferences(MainActivity object, AppPrefs sharedPrefManager) {
		object.sharedPrefManager = sharedPrefManager;
	}

	public static void injectLocationService(MainActivity object, MapboxLocationService locationService) {
		object.mapboxLocationService = locationService;
	}

	/**
	 * The view model arrives already built; this method neither creates nor caches it.
	 */
	public static void injectSearchViewModel(MainActivity object, SearchViewModel2 viewModel) {
		object.viewModel = viewModel;
	}

	public static void injectPlaceRepository(MainActivity object, PlaceRepository placeRepository) {
		object.placeRepository = placeRepository;
	}

	public static void injectPlaceAdapter(MainActivity object, PlaceAdapter autoCompleteAdapter) {
		object.autoCompleteAdapter = autoCompleteAdapter;
	}
}
