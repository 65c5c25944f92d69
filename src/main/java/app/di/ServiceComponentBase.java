package app.di;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

import serviceinjection.BackgroundServiceInjector;

/** Combines the interfaces implemented by this component. */
public abstract class ServiceComponentBase implements
	ServiceComponent,
	GeneratedComponent,
	BackgroundServiceInjector {}
