package replayinjection;

import io.ixrefen.app.ui.replay.ReplayActivity;

/** Implemented by the activity component; ReplayActivityBase casts its component to this type. */
public interface ReplayActivityInjector {
	void inject(ReplayActivity replayActivity);
}
