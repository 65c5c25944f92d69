/*
 * Obtains a second Box from StorageComponent's provideOtherBox for the given BoxStore, and throws
 * NullPointerException on a null result.
 */
package injection;

import dagger.internal.Preconditions;
import io.objectbox.Box;
import io.objectbox.BoxStore;

public abstract class OtherBoxProvider implements dagger.internal.Factory {

  public static Box provideOtherBox(StorageComponent component,
      BoxStore boxStore) {
    return Preconditions.checkNotNull(component.provideOtherBox(boxStore));

  }

}
