package app.di;

import app.auth.AuthInjector;
import app.base.BaseComponentType;
import app.component.AppComponentType;
import app.core.CoreInjector;
import app.core.CoreModuleInjector;
import app.entry.EntryPoints;

import search.SearchInjector;

import app.di2.NavigationActivityInjector;

import app.viewmodel.ViewModelInjector;

/** Combines the interfaces implemented by this component. */
public abstract class AppBaseComponent implements
	AppComponentType,
	EntryPoints.AppEntryPoint,
	dagger.hilt.android.internal.managers.f_2.a_2,
	BaseComponentType,
	AppInjector,
	CoreInjector,
	CoreModuleInjector,
	AuthInjector,
	SearchInjector,
	NavigationActivityInjector,
	ViewModelInjector {}
