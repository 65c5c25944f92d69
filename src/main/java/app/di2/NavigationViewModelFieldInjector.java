/*
 * Static setters that assign an ApiService, a FirebaseStore and an AppPrefs to the matching public
 * fields of a given NavigationViewModel. Each call overwrites its field without checks, so passing
 * null clears it.
 */
package app.di2;

import io.ixrefen.app.api.ApiService;
import io.ixrefen.app.replay.FirebaseStore;
import io.ixrefen.app.ui.navigation.NavigationViewModel;

import app.support.AppPrefs;

public abstract class NavigationViewModelFieldInjector {
	public static void injectApiService(NavigationViewModel object, ApiService apiService2) {
		object.apiService = apiService2;
	}

	public static void injectFirebaseStore(NavigationViewModel object, FirebaseStore firebaseStore2) {
		object.firebaseStore = firebaseStore2;
	}

	public static void injectPreferences(NavigationViewModel object, AppPrefs sharedPrefManager2) {
		object.sharedPrefManager = sharedPrefManager2;
	}
}
