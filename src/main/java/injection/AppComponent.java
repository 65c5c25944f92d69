package injection;

import android.app.Application;
import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.PreferenceDataStoreFile;
import androidx.datastore.preferences.core.PreferenceDataStoreFactory;
import androidx.datastore.preferences.core.Preferences;

import java.io.File;

import app.di2.PagingState;
import app.support.AppPrefs;
import io.ixrefen.app.utils.location.MapboxLocationService;

/** App-wide bindings of DaggerAppComponent; each call builds a new object (the graph keeps one). */
public final class AppComponent {

  /** The settings, kept in the SharedPreferences file "DATA_STORE". */
  public final AppPrefs provideSessionStore(Context context) {
    return new AppPrefs(context.getSharedPreferences("DATA_STORE", Context.MODE_PRIVATE));
  }

  public final MapboxLocationService provideLocationService(Context context) {
    return new MapboxLocationService(context);
  }

  public final File provideCacheDir(Context context) {
    return context.getCacheDir();
  }

  /** The speed margin (km/h) over a limit that the settings allow before warning. */
  public final Float provideSpeedThreshold(Context context) {
    return (float) provideSessionStore(context).getPenaltySpeedMax();
  }

  public final PagingState provideDvdDataSource() {
    return new PagingState();
  }

  /** The location flags' Preferences DataStore (SettingsStore), file datastore/settings.preferences_pb. */
  public final DataStore<Preferences> provideLocalStore(Application application) {
    return PreferenceDataStoreFactory.INSTANCE.create(
        () -> PreferenceDataStoreFile.preferencesDataStoreFile(application, "settings"));
  }
}
