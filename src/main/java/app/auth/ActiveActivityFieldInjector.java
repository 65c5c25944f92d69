package app.auth;

import app.support.AppPrefs;
import io.ixrefen.app.DataUpdateViewModel;
import io.ixrefen.app.ui.active.ActiveActivity;

/** Writes ActiveActivity's injected fields. */
public abstract class ActiveActivityFieldInjector {
	public static void injectPreferences(ActiveActivity object, AppPrefs share) {
		object.share = share;
	}

	public static void injectDataUpdateViewModel(ActiveActivity object, DataUpdateViewModel loadingModel) {
		object.loadingModel = loadingModel;
	}

	public static void injectAuthViewModel(ActiveActivity object, AuthViewModel viewModel) {
		object.viewModel = viewModel;
	}
}
