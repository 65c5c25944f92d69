package app.di;

import io.ixrefen.app.App;

/** Receives the application instance. */
public interface AppConfigurer {

	/**
	 * @param app the app instance
	 */
	void configure(App app);
}
