package di;

import io.ixrefen.app.LoadingActivity;

/** Implemented by the activity component; BaseLoadingActivity hands its activity to it once. */
public interface LoadingPresenter {
	void inject(LoadingActivity loadingActivity);
}
