package activeinjection;

import io.ixrefen.app.ui.active.ActiveActivity;

/** Implemented by the activity component; ActiveActivityBase casts its component to this type. */
public interface ActiveActivityInjector {
	void inject(ActiveActivity activeActivity);
}
