/*
 * Static factory whose only work is to pass the application and the routing and place repositories
 * straight into SearchViewModel2's constructor.
 */
package search;

import android.app.Application;

import repository.PlaceRepository;
import repository.RoutingRepository;

/** Builds a new SearchViewModel2 on every call. */
public abstract class SearchViewModel2Provider implements dagger.internal.Factory {
	public static SearchViewModel2 provideSearchViewModel2(Application context, RoutingRepository routingRepository, PlaceRepository placeRepository) {
		return new SearchViewModel2(context, routingRepository, placeRepository);
	}
}
