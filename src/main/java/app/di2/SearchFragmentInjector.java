/*
 * Component contract that SearchBaseFragment casts its component to, to supply a SearchFragment2's
 * dependencies.
 */
package app.di2;

import io.ixrefen.app.ui.navigation.SearchFragment2;

public interface SearchFragmentInjector {
	void inject(SearchFragment2 searchFragment2);
}
