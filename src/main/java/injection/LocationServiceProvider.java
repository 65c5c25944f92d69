/*
 * Obtains the location service that AppComponent builds from the given Context, and throws
 * NullPointerException on a null result instead of returning it.
 */
package injection;

import android.content.Context;

import dagger.internal.Preconditions;
import io.ixrefen.app.utils.location.MapboxLocationService;

public abstract class LocationServiceProvider implements dagger.internal.Factory {

  public static MapboxLocationService provideLocationService(AppComponent component,
      Context context) {
    return Preconditions.checkNotNull(component.provideLocationService(context));

  }

}
