package injection;

import android.app.Application;

import checks.Preconditions;
import storage.LocalStore;

public abstract class LocalStoreProvider implements di.Factory {

  /**
   * Delegates creation to the component and passes the result through Preconditions.checkNotNull.
   */
  public static LocalStore provideLocalStore(AppComponent component,
      Application application) {
    return Preconditions.checkNotNull(component.provideLocalStore(application));

  }

}
