/*
 * Static setters that write dependencies straight into public fields of a NavigationActivity. Each
 * method assigns its one field and returns. Nothing is validated, and a later call replaces the
 * earlier value.
 */
package app.di2;

import io.ixrefen.app.api.ApiService;
import io.ixrefen.app.ui.navigation.NavigationActivity;
import io.ixrefen.app.ui.navigation.NavigationViewModel;
import io.ixrefen.app.utils.location.MapboxLocationService;

import app.support.AppPrefs;

public abstract class NavigationActivityFieldInjector {
	public static void injectApiService(NavigationActivity object, ApiService apiService) {
		object.apiService = apiService;
	}

	public static void injectLocationService(NavigationActivity object, MapboxLocationService locationService) {
		object.locationService = locationService;
	}

	/**
	 * The ReportScreen argument is stored in the field appConfig, whatever the method name
	 * suggests.
	 */
	public static void injectStyleLoader(NavigationActivity object, ReportScreen appConfig) {
		object.appConfig = appConfig;
	}

	public static void injectPreferences(NavigationActivity object, AppPrefs sessionManager2) {
		object.sessionManager = sessionManager2;
	}

	public static void injectNavigationViewModel(NavigationActivity object, NavigationViewModel navigationViewModel) {
		object.navigationViewModel = navigationViewModel;
	}
}
