/*
 * Obtains the BoxStore from StorageComponent using the given Context, and
 * Preconditions.checkNotNull rejects a null result with NullPointerException.
 */
package injection;

import android.content.Context;

import dagger.internal.Preconditions;
import io.objectbox.BoxStore;

public abstract class BoxStoreProvider implements dagger.internal.Factory {

  public static BoxStore provideBoxStore(StorageComponent component, Context context) {
    return Preconditions.checkNotNull(component.provideBoxStore(context));

  }

}
