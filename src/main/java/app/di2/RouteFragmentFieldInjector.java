package app.di2;

import io.ixrefen.app.ui.navigation.SearchDetailFragment;

import app.support.AppPrefs;

/**
 * Writes AppPrefs into SearchDetailFragment.factory, so that field must stay public.
 */
public abstract class RouteFragmentFieldInjector {
	public static void setPreferences(SearchDetailFragment object, AppPrefs factory2) {
		object.factory = factory2;
	}
}
