/*
 * Supplies four service objects. provideFirebaseStore builds a fresh FirebaseStore on every call,
 * while the three API providers return the static INSTANCE field of their type, so callers share
 * that value.
 */
package injection;

import io.ixrefen.app.api.ApiService;
import io.ixrefen.app.api.DownloadService;
import io.ixrefen.app.api.DvdApiService;
import io.ixrefen.app.replay.FirebaseStore;

public final class ServiceModule {

  public final FirebaseStore provideFirebaseStore() {
    return new FirebaseStore();
  }

  public final ApiService provideApiService() {
    return ApiService.INSTANCE;
  }

  public final DownloadService provideDownloadService() {
    return DownloadService.INSTANCE;
  }

  public final DvdApiService provideDvdApiService() {
    return DvdApiService.INSTANCE;
  }

}
