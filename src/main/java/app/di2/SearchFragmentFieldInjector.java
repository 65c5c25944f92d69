package app.di2;

import io.ixrefen.app.ui.navigation.PlaceAdapter;
import io.ixrefen.app.ui.navigation.SearchFragment2;

import repository.PlaceRepository;

import app.support.AppPrefs;

/**
 * Static setters write into SearchFragment2's public fields; injectSearchService stores a
 * PlaceAdapter in autoCompleteAdapter. Values overwrite and are unchecked.
 */
public abstract class SearchFragmentFieldInjector {
	public static void injectSearchService(SearchFragment2 object, PlaceAdapter autoCompleteAdapter2) {
		object.autoCompleteAdapter = autoCompleteAdapter2;
	}

	public static void injectSearchRepository(SearchFragment2 object, PlaceRepository dataSource2) {
		object.dataSource = dataSource2;
	}

	public static void injectPreferences(SearchFragment2 object, AppPrefs analyticsTracker2) {
		object.analyticsTracker = analyticsTracker2;
	}
}
