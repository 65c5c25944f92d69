package uiinjection;

import io.ixrefen.app.ui.SplashActivity;

/** Implemented by the activity component; SplashActivityBase casts its component to this type. */
public interface SplashActivityInjector {
	void inject(SplashActivity splashActivity);
}
