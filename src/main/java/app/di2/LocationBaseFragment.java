/*
 * Connects the fragment to Hilt. Attaching wraps the host context, lazily builds a
 * FragmentComponentManager and injects the fragment once through the component cast to
 * LocationFragmentInjector, which treats this object as a SearchDetailFragment. getContext and the
 * layout inflater both hand out context wrappers from FragmentComponentManager. The default
 * ViewModel factory goes through DefaultViewModelFactories. On both attach paths the wrapper is
 * made before injection.
 */
package app.di2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import io.ixrefen.app.ui.navigation.SearchDetailFragment;

import ui.BaseFragment;

public abstract class LocationBaseFragment extends BaseFragment implements GeneratedComponentManagerHolder {
	private boolean contextChecked;
	private ContextWrapper contextWrapper;
	/**
	 * Built at most once by componentManager(). It is volatile so the unlocked first null check of
	 * the double-checked locking sees a fully published instance.
	 */
	private volatile FragmentComponentManager componentManager;
	private final Object componentManagerLock = new Object();
	private boolean injected = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper contextWrapper = this.contextWrapper;
		// On first attach there is no wrapper yet, so this passes. A re-attach to a different
		// activity fails with an IllegalStateException instead of keeping a wrapper tied to the
		// old activity.
		Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		ensureContextWrapper();
		injectIfNeeded();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		ensureContextWrapper();
		injectIfNeeded();
	}

	@Override
	public Context getContext() {
		// Before attach, or after detach when the fix flag is false, this reports no context
		// instead of wrapping a null base.
		if (super.getContext() == null && !this.contextChecked) {
			return null;
		}
		ensureContextWrapper();
		return this.contextWrapper;
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle bundle) {
		LayoutInflater inflater = super.onGetLayoutInflater(bundle);
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}

	public final FragmentComponentManager componentManager() {
		if (this.componentManager == null) {
			synchronized (this.componentManagerLock) {
				if (this.componentManager == null) {
					this.componentManager = createComponentManager();
				}
			}
		}
		return this.componentManager;
	}

	protected FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}

	private void ensureContextWrapper() {
		if (this.contextWrapper == null) {
			this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	protected void injectIfNeeded() {
		if (!this.injected) {
			// The flag is set before the inject call, so a later onAttach skips injection even if
			// this call throws.
			this.injected = true;
			((LocationFragmentInjector) generatedComponent()).inject((SearchDetailFragment) UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}
}
