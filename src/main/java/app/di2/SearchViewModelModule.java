/*
 * Static factory that passes the application, a RoutingRepository and a PlaceRepository, in that
 * order, to a new SearchViewModel. It holds no state.
 */
package app.di2;

import android.app.Application;

import io.ixrefen.app.ui.navigation.SearchViewModel;

import repository.PlaceRepository;
import repository.RoutingRepository;

import dagger.internal.Factory;

public abstract class SearchViewModelModule implements Factory {
	public static SearchViewModel provideSearchViewModel(Application applicationContext, RoutingRepository routriRepository, PlaceRepository placeRepository) {
		return new SearchViewModel(applicationContext, routriRepository, placeRepository);
	}
}
