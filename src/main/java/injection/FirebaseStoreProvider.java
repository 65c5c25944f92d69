/*
 * ServiceModule builds a new FirebaseStore on each call, and this factory returns it after a
 * not-null check.
 */
package injection;

import dagger.internal.Preconditions;
import io.ixrefen.app.replay.FirebaseStore;

public abstract class FirebaseStoreProvider implements dagger.internal.Factory {

  public static FirebaseStore provideFirebaseStore(ServiceModule module) {
    return Preconditions.checkNotNull(
        module.provideFirebaseStore());

  }

}
