package app.di;

import activeinjection.ActiveActivityInjector;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;
import di.LoadingPresenter;
import uiinjection.PopupSearchActivityInjector;
import uiinjection.SplashActivityInjector;

import maininjection.MainActivityInjector;

import app.di2.NavigationActivityInjector;

import replayinjection.ReplayActivityInjector;

/** Combines the interfaces implemented by this component. */
public abstract class AppBaseComponent implements
	ActivityComponent,
	DefaultViewModelFactories.ActivityEntryPoint,
	dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
	GeneratedComponent,
	SplashActivityInjector,
	PopupSearchActivityInjector,
	LoadingPresenter,
	ActiveActivityInjector,
	MainActivityInjector,
	NavigationActivityInjector,
	ReplayActivityInjector {}
