package injection;

import checks.Preconditions;
import io.ixrefen.app.api.ApiService;

public abstract class ApiServiceProvider implements di.Factory {

  /**
   * The module's result is passed through Preconditions.checkNotNull before it is returned.
   */
  public static ApiService provideApiService(ServiceModule module) {
    return Preconditions.checkNotNull(
        module.provideApiService());

  }

}
