/*
 * Obtains a Box from StorageComponent for the given BoxStore, failing with NullPointerException
 * when the component returns null.
 */
package injection;

import dagger.internal.Preconditions;
import io.objectbox.Box;
import io.objectbox.BoxStore;

public abstract class BoxProvider implements dagger.internal.Factory {

  public static Box provideBox(StorageComponent component,
      BoxStore BoxStore) {
    return Preconditions.checkNotNull(component.provideBox(BoxStore));

  }

}
