/*
 * Static setters, one per SplashActivity dependency, each assigning its argument to a field whose
 * name differs from its type: loadingModel, viewModel and share.
 */
package splash;

import app.auth.AuthViewModel;
import app.support.AppPrefs;
import io.ixrefen.app.DataUpdateViewModel;
import io.ixrefen.app.ui.SplashActivity;

/** Writes SplashActivity's injected fields. */
public abstract class SplashActivityFieldInjector {
	public static void injectDataUpdateViewModel(SplashActivity object, DataUpdateViewModel loadingModel) {
		object.loadingModel = loadingModel;
	}

	public static void injectAuthViewModel(SplashActivity object, AuthViewModel viewModel) {
		object.viewModel = viewModel;
	}

	public static void injectPreferences(SplashActivity object, AppPrefs share) {
		object.share = share;
	}
}
