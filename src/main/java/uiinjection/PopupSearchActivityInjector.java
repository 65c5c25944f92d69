package uiinjection;

import io.ixrefen.app.ui.PopupSearchActivity;

/** Implemented by the activity component; InjectableActivity casts its component to this type. */
public interface PopupSearchActivityInjector {
	void inject(PopupSearchActivity popupSearchActivity);
}
