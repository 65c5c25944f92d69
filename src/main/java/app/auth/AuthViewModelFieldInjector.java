package app.auth;

import app.support.AppPrefs;
import io.ixrefen.app.api.ApiService;

/** Writes AuthViewModel's fields after AuthViewModelProvider has built it. */
public abstract class AuthViewModelFieldInjector {
	public static void injectPreferences(AuthViewModel object, AppPrefs repository) {
		object.repository = repository;
	}

	public static void injectApiService(AuthViewModel object, ApiService apiService) {
		object.apiService = apiService;
	}
}
