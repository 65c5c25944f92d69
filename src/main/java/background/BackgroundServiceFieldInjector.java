/*
 * Static setters, one per dependency, that each store the value passed in into one field of the
 * given BackgroundService and do nothing else, so a field stays unset until its own setter has
 * run.
 */
package background;

import app.di2.PagingState;
import app.location.LocationTracker;
import app.location.SettingsStore;
import app.support.AppPrefs;
import io.ixrefen.app.service.BackgroundService;

/** Writes BackgroundService's injected fields. */
public abstract class BackgroundServiceFieldInjector {
	public static void injectPreferences(BackgroundService object, AppPrefs sharedPrefManager) {
		object.sharedPrefManager = sharedPrefManager;
	}

	public static void injectSettingsStore(BackgroundService object, SettingsStore locationPreferences) {
		object.locationPreferences = locationPreferences;
	}

	public static void injectPagingState(BackgroundService object, PagingState otherRepository) {
		object.otherRepository = otherRepository;
	}

	/**
	 * The LocationTracker is stored in the field named channelBackgroundRepository.
	 */
	public static void injectLocationTracker(BackgroundService object, LocationTracker channelBackgroundRepository) {
		object.channelBackgroundRepository = channelBackgroundRepository;
	}
}
