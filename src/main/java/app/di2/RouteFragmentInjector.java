/*
 * Component contract that RouteBaseFragment uses to supply a SearchFragment's dependencies once on
 * attach.
 */
package app.di2;

import io.ixrefen.app.ui.navigation.SearchFragment;

public interface RouteFragmentInjector {
	void inject(SearchFragment searchFragment);
}
