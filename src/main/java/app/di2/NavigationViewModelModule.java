/*
 * Static factory for NavigationViewModel. provideNavigationViewModel passes its nine arguments
 * unchanged, in the same order, to the NavigationViewModel constructor and returns a new instance
 * on every call. The class is abstract and holds no state, so the method is called without an
 * instance.
 */
package app.di2;

import android.app.Application;

import app.location.LocationTracker;
import app.location.SettingsStore;
import app.navigation.VoiceSpeaker;

import io.ixrefen.app.service.BackgroundServiceConnection;
import io.ixrefen.app.ui.navigation.NavigationViewModel;

import repository.RoutingRepository;

import java.io.File;

import dagger.internal.Factory;

public abstract class NavigationViewModelModule implements Factory {
	public static NavigationViewModel provideNavigationViewModel(Application applicationContext, RoutingRepository instructionsRepository, float zoom, PagingState pagingState, VoiceSpeaker voiceSpeaker, BackgroundServiceConnection serviceConnection, SettingsStore settingsStore, LocationTracker locationTracker, File offlineFilesPath) {
		return new NavigationViewModel(applicationContext, instructionsRepository, zoom, pagingState, voiceSpeaker, serviceConnection, settingsStore, locationTracker, offlineFilesPath);
	}
}
