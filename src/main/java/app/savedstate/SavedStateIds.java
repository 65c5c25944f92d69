package app.savedstate;

import app.R;

public abstract class SavedStateIds {
	public static int viewTreeOwner = R.id.view_tree_saved_state_registry_owner;
}
