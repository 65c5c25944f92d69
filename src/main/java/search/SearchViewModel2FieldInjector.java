/*
 * Static setters for the five SearchViewModel2 fields that its constructor does not take: the
 * preferences, the Firebase store, the search repository and both API services. Each assigns its
 * argument directly, and a field stays unset until its setter is called.
 */
package search;

import app.support.AppPrefs;
import io.ixrefen.app.api.ApiService;
import io.ixrefen.app.api.DvdApiService;
import io.ixrefen.app.replay.FirebaseStore;
import repository.SearchRepository;

/** Writes SearchViewModel2's fields after SearchViewModel2Provider has built it. */
public abstract class SearchViewModel2FieldInjector {
	public static void injectPreferences(SearchViewModel2 object, AppPrefs appPrefs) {
		object.appPrefs = appPrefs;
	}

	public static void injectFirebaseStore(SearchViewModel2 object, FirebaseStore firebaseStore) {
		object.firebaseStore = firebaseStore;
	}

	public static void injectRepository(SearchViewModel2 object, SearchRepository searchRepository) {
		object.searchRepository = searchRepository;
	}

	public static void injectApiService(SearchViewModel2 object, ApiService apiService) {
		object.apiService = apiService;
	}

	public static void injectDvdApiService(SearchViewModel2 object, DvdApiService dvdApiService) {
		object.dvdApiService = dvdApiService;
	}
}
