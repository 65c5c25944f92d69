package app.di;

import app.base.BaseComponentType;
import app.component.ProviderComponentType;

import app.location.LocationInjector;

/** Combines the interfaces implemented by this component. */
public abstract class ProviderComponentBase implements
	ProviderComponentType,
	BaseComponentType,
	LocationInjector {}
