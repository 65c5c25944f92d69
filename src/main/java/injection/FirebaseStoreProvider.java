package injection;

import checks.Preconditions;
import io.ixrefen.app.replay.FirebaseStore;

public abstract class FirebaseStoreProvider implements di.Factory {

  /**
   * The module's result is passed through Preconditions.checkNotNull before it is returned.
   */
  public static FirebaseStore provideFirebaseStore(ServiceModule module) {
    return Preconditions.checkNotNull(
        module.provideFirebaseStore());

  }

}
