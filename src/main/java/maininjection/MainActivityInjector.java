package maininjection;

import io.ixrefen.app.ui.main.MainActivity;

/** Implemented by the activity component; MainActivityBase casts its component to this type. */
public interface MainActivityInjector {
	void inject(MainActivity mainActivity);
}
