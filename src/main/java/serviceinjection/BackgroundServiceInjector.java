package serviceinjection;

import io.ixrefen.app.service.BackgroundService;

/** Implemented by the service component; BaseBackgroundService casts its component to this type. */
public interface BackgroundServiceInjector {
	void inject(BackgroundService backgroundService);
}
