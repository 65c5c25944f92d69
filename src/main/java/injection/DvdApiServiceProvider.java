/*
 * Returns ServiceModule's DvdApiService, and Dagger's Preconditions rejects a null result with
 * NullPointerException.
 */
package injection;

import dagger.internal.Preconditions;
import io.ixrefen.app.api.DvdApiService;

public abstract class DvdApiServiceProvider implements dagger.internal.Factory {

  public static DvdApiService provideDvdApiService(ServiceModule module) {
    return Preconditions.checkNotNull(
        module.provideDvdApiService());

  }

}
