package app.di2;

import io.ixrefen.app.ui.navigation.SearchFragment;

import app.support.AppPrefs;

/**
 * Writes AppPrefs into SearchFragment.factory, so that field must stay public.
 */
public abstract class RouteFragmentFieldInjector {
	public static void injectPreferences(SearchFragment object, AppPrefs factory2) {
		object.factory = factory2;
	}
}
