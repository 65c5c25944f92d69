/*
 * Returns the PagingState built by AppComponent's provideDvdDataSource, and throws
 * NullPointerException if it is null.
 */
package injection;

import app.di2.PagingState;
import dagger.internal.Preconditions;

public abstract class DvdDataSourceProvider implements dagger.internal.Factory {

  public static PagingState provideDvdDataSource(AppComponent component) {
    return Preconditions.checkNotNull(component.provideDvdDataSource());

  }

}
