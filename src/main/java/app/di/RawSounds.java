package app.di;

import app.R;

public abstract class RawSounds {
	public static int congratulations = R.raw.congratulations;
	public static int failed_fetch_route_reroute = R.raw.failed_fetch_route_reroute;
}
