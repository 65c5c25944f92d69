package app.di;

import app.support.AppPrefs;
import io.ixrefen.app.DataUpdateViewModel;
import io.ixrefen.app.api.ApiService;

/** Writes DataUpdateViewModel's fields after DataUpdateViewModelProvider has built it. */
public abstract class DataUpdateViewModelFieldInjector {
	public static void injectPreferences(DataUpdateViewModel object, AppPrefs share) {
		object.share = share;
	}

	public static void injectApiService(DataUpdateViewModel object, ApiService apiService) {
		object.apiService = apiService;
	}
}
