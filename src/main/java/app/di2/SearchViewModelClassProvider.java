/*
 * Supplies SearchViewModelNames.getClassName() through Dagger's checkNotNullFromProvides, which
 * throws instead of ever returning null.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SearchViewModelClassProvider implements Factory {
	public static String getSearchViewModelName() {
		return Preconditions.checkNotNullFromProvides(SearchViewModelNames.getClassName());
	}
}
