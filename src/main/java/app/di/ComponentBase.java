package app.di;

import components.ViewModelBuilderEntry;

import generated.GeneratedComponent;

import viewmodel.ViewModelFactory;

/**
 * Joins the view-model entry interfaces. DaggerAppComponent.ViewModelComponentImpl extends it.
 */
public abstract class ComponentBase implements ViewModelBuilderEntry, ViewModelFactory.Entry, GeneratedComponent {
}
