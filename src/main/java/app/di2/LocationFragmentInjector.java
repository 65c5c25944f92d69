/*
 * Component contract that LocationBaseFragment casts its component to, so it can fill a
 * SearchDetailFragment.
 */
package app.di2;

import io.ixrefen.app.ui.navigation.SearchDetailFragment;

public interface LocationFragmentInjector {
	void inject(SearchDetailFragment searchDetailFragment);
}
