package app.di;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/** Combines the interfaces implemented by this component. */
public abstract class HiltComponentBase implements
	ActivityRetainedComponent,
	ActivityComponentManager.ActivityComponentBuilderEntryPoint,
	dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
	GeneratedComponent {}
