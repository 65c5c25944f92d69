package app.di;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;

/** Combines the interfaces implemented by this component. */
public abstract class ProviderComponentBase implements
	ViewComponent,
	GeneratedComponent {}
