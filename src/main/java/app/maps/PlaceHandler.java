package app.maps;

import logging.AppLogger;

/** Handles a tap on a named place of the map: x is its longitude, y its latitude. */
public class PlaceHandler {
	private final double longitude;
	private final double latitude;
	private final double placeId;

	public PlaceHandler(double x, double y, double placeId) {
		this.longitude = x;
		this.latitude = y;
		this.placeId = placeId;
	}

	public void handle(String title) {
		AppLogger.i("place tapped: " + title + " (" + latitude + "," + longitude + ") id " + (long) placeId);
	}
}
