package injection;

import app.di2.PagingState;
import checks.Preconditions;

public abstract class DvdDataSourceProvider implements di.Factory {

  /**
   * Delegates creation to the component and passes the result through Preconditions.checkNotNull.
   */
  public static PagingState provideDvdDataSource(AppComponent component) {
    return Preconditions.checkNotNull(component.provideDvdDataSource());

  }

}
