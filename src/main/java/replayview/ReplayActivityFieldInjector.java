/*
 * Static setters that store a location service and a route view model into ReplayActivity's
 * fields, assigning each argument as given.
 */
package replayview;

import app.viewmodel.RouteViewModel;
import io.ixrefen.app.ui.replay.ReplayActivity;
import io.ixrefen.app.utils.location.MapboxLocationService;

/** Writes ReplayActivity's injected fields. */
public abstract class ReplayActivityFieldInjector {
	public static void injectLocationService(ReplayActivity object, MapboxLocationService locationService) {
		object.mapboxLocationService = locationService;
	}

	public static void injectRouteViewModel(ReplayActivity object, RouteViewModel viewModel) {
		object.viewModel = viewModel;
	}
}
