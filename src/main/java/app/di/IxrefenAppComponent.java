package app.di;

import entrypoints.ComponentEntryPoints;

import dagger.hilt.android.internal.managers.b_2;

import generated.GeneratedComponent;

/**
 * Root component type. It only joins the listed interfaces and declares no members.
 */
public abstract class IxrefenAppComponent implements ComponentEntryPoints.ActivityBuilderEntry, b_2.b_3, dagger.hilt.android.internal.managers.g_2.a_2, GeneratedComponent, AppConfigurer {
}
