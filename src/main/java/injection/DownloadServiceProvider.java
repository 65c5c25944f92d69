/*
 * Returns the DownloadService held by ServiceModule, and throws NullPointerException when the
 * module yields null.
 */
package injection;

import dagger.internal.Preconditions;
import io.ixrefen.app.api.DownloadService;

public abstract class DownloadServiceProvider implements dagger.internal.Factory {

  public static DownloadService provideDownloadService(ServiceModule module) {
    return Preconditions.checkNotNull(
        module.provideDownloadService());

  }

}
