/*
 * Asks ServiceModule for the ApiService, and Dagger's Preconditions throws NullPointerException if
 * it returns null.
 */
package injection;

import dagger.internal.Preconditions;
import io.ixrefen.app.api.ApiService;

public abstract class ApiServiceProvider implements dagger.internal.Factory {

  public static ApiService provideApiService(ServiceModule module) {
    return Preconditions.checkNotNull(
        module.provideApiService());

  }

}
