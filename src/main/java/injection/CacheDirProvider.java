/*
 * Asks AppComponent for the cache directory File of the given Context, and throws
 * NullPointerException if it is null.
 */
package injection;

import android.content.Context;

import java.io.File;

import dagger.internal.Preconditions;

public abstract class CacheDirProvider implements dagger.internal.Factory {

  public static File provideCacheDir(AppComponent component,
      Context context) {
    return Preconditions.checkNotNull(component.provideCacheDir(context));

  }

}
