package app.di2;

import checks.ProvisionChecks;

import provide.ProvidedFactory;

public abstract class SearchViewModelClassProvider implements ProvidedFactory {
	public static String getSearchViewModelName() {
		// getClassName returns a literal, so this null check can never fail here.
		return (String) ProvisionChecks.checkNotNull(SearchViewModelNames.getClassName());
	}
}
