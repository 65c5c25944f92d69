package base;

import ui.BaseActivity;
import ui.LogApiViewModel;

/** Writes BaseActivity's injected field; each activity injector calls it first. */
public abstract class BaseActivityFieldInjector {
	public static void injectLogApiViewModel(BaseActivity object, LogApiViewModel logApiViewModel) {
		object.logAPIViewModel = logApiViewModel;
	}
}
