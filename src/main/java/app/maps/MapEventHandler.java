/*
 * Map callback whose b() passes x, y and _handlerOfPlaceId to a new PlaceHandler and then calls
 * handle(title). a() does nothing.
 */
package app.maps;

import android.content.Context;

import app.core.AppServices;

import io.ixrefen.goongsdk.maps.z_2;

public class MapEventHandler implements z_2 {

	private  final Context context = AppServices.getContext();

	@Override
	public void a() {
	}


	@Override
	public void b(String title, double x, double y, double _handlerOfPlaceId) {
		PlaceHandler util = new PlaceHandler(x, y, _handlerOfPlaceId);
		util.handle(title);
	}
}
