/*
 * Static setters that assign five dependencies to public fields of a SearchViewModel: an
 * ApiService, a DvdApiService, a FirebaseStore, a SearchRepository and an AppPrefs. Each writes
 * only its own field and overwrites any earlier value. None reads another field, so they can run
 * in any order.
 */
package app.di2;

import io.ixrefen.app.api.ApiService;
import io.ixrefen.app.api.DvdApiService;
import io.ixrefen.app.replay.FirebaseStore;
import io.ixrefen.app.ui.navigation.SearchViewModel;

import repository.SearchRepository;

import app.support.AppPrefs;

public abstract class SearchViewModelFieldInjector {
	public static void injectApiService(SearchViewModel object, ApiService apiService2) {
		object.apiService = apiService2;
	}

	public static void injectDvdApiService(SearchViewModel object, DvdApiService dvdApiService2) {
		object.dvdApiService = dvdApiService2;
	}

	public static void injectFirebaseStore(SearchViewModel object, FirebaseStore firebaseStore2) {
		object.firebaseStore = firebaseStore2;
	}

	public static void injectRepository(SearchViewModel object, SearchRepository searchRepository2) {
		object.searchRepository = searchRepository2;
	}

	public static void injectPreferences(SearchViewModel object, AppPrefs sharedHelper2) {
		object.sharedHelper = sharedHelper2;
	}
}
