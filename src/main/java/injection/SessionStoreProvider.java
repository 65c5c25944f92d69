/*
 * Returns the AppPrefs that AppComponent's provideSessionStore builds from the Context, and throws
 * NullPointerException if it is null.
 */
package injection;

import android.content.Context;

import app.support.AppPrefs;
import dagger.internal.Preconditions;

public abstract class SessionStoreProvider implements dagger.internal.Factory {

  public static AppPrefs provideSessionStore(AppComponent component, Context context) {
    return Preconditions.checkNotNull(component.provideSessionStore(context));

  }

}
