package app.di;

import app.base.BaseComponentType;
import app.component.ServiceComponentType;
import app.entry.EntryPoints;

import app.di2.LocationFragmentInjector;
import app.di2.SearchFragmentInjector;
import app.di2.RouteFragmentInjector;

import app.settings.SettingsItemInjector;
import app.settings.SettingsDialogInjector;
import app.settings.SettingsListInjector;

import app.report.ReportInjector;
import app.settings.SettingsInjector;
import app.settings.SettingsPageInjector;

/** Combines the interfaces implemented by this component. */
public abstract class ServiceComponentBase implements
	ServiceComponentType,
	EntryPoints.ServiceEntryPoint,
	BaseComponentType,
	RouteFragmentInjector,
	LocationFragmentInjector,
	SearchFragmentInjector,
	ReportInjector,
	SettingsInjector,
	SettingsPageInjector,
	SettingsListInjector,
	SettingsItemInjector,
	SettingsDialogInjector {}
