package injection;

import android.content.Context;

import app.support.AppPrefs;
import checks.Preconditions;

public abstract class SessionStoreProvider implements di.Factory {

  /**
   * Delegates creation to the component and passes the result through Preconditions.checkNotNull.
   */
  public static AppPrefs provideSessionStore(AppComponent component, Context context) {
    return Preconditions.checkNotNull(component.provideSessionStore(context));

  }

}
