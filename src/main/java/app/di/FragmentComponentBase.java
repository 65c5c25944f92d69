package app.di;

import app.di2.LocationFragmentInjector;
import app.di2.RouteFragmentInjector;
import app.di2.SearchFragmentInjector;
import app.report.ReportInjector;
import app.settings.SettingsDialogInjector;
import app.settings.SettingsInjector;
import app.settings.SettingsItemInjector;
import app.settings.SettingsListInjector;
import app.settings.SettingsPageInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/** Combines the interfaces implemented by the fragment component: the fragment injectors. */
public abstract class FragmentComponentBase implements
	FragmentComponent,
	DefaultViewModelFactories.FragmentEntryPoint,
	GeneratedComponent,
	RouteFragmentInjector,
	LocationFragmentInjector,
	SearchFragmentInjector,
	ReportInjector,
	SettingsInjector,
	SettingsPageInjector,
	SettingsListInjector,
	SettingsItemInjector,
	SettingsDialogInjector {}
