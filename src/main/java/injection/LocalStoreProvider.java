/*
 * Asks AppComponent for the preferences DataStore bound to the Application, and returns it after
 * Preconditions.checkNotNull, which throws NullPointerException on null.
 */
package injection;

import android.app.Application;

import dagger.internal.Preconditions;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

public abstract class LocalStoreProvider implements dagger.internal.Factory {

  public static DataStore<Preferences> provideLocalStore(AppComponent component,
      Application application) {
    return Preconditions.checkNotNull(component.provideLocalStore(application));

  }

}
