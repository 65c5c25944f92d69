/*
 * Component contract whose single method supplies a NavigationActivity's dependencies in one call.
 */
package app.di2;

import io.ixrefen.app.ui.navigation.NavigationActivity;

public interface NavigationActivityInjector {
	void inject(NavigationActivity navigationActivity);
}
