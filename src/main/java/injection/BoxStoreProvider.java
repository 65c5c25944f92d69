package injection;

import android.content.Context;

import checks.Preconditions;
import io.objectbox.BoxStore;

public abstract class BoxStoreProvider implements di.Factory {

  /**
   * Delegates creation to the component and passes the result through Preconditions.checkNotNull.
   */
  public static BoxStore provideBoxStore(StorageComponent component, Context context) {
    return Preconditions.checkNotNull(component.provideBoxStore(context));

  }

}
