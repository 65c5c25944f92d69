/*
 * Base activity that builds its dependency-injection component on demand and injects itself once,
 * as soon as its context is available. The constructor registers a context-available listener.
 * When the listener fires, injectActivity asks generatedComponent for the component, which comes
 * from a lazily created ActivityComponentManager, and injects the activity as a
 * PopupSearchActivity. The same component also backs the default ViewModel factory.
 */
package io.ixrefen.app.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.di.BaseAppCompatActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import uiinjection.PopupSearchActivityInjector;

public abstract class InjectableActivity extends BaseAppCompatActivity implements GeneratedComponentManager<Object> {
    // Component manager, created lazily on first use.
    // Must be volatile to be used across multiple threads.
    private volatile ActivityComponentManager componentManager;

    // A lock to control across multiple threads
    private final Object lock = new Object();

    /**
     * Set before inject and never reset, so repeated listener callbacks inject at most once.
     */
    private boolean injected = false;

    InjectableActivity() {
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        // ComponentActivity fires this listener at the start of onCreate, so fields are injected
        // before subclass onCreate code reads them.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            // Double-checked locking: once the manager is set, the volatile read skips the lock,
            // and the second check inside stops two threads from each creating one.
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Override this method if you want to provide your own instance of {@link ActivityComponentManager}.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /** Injects this activity's dependencies once. */
    protected void injectActivity() {
        if (!injected) {
            // The flag is raised before injecting, so a call made during injection returns at
            // once.
            injected = true;
            ((PopupSearchActivityInjector) generatedComponent()).inject(((PopupSearchActivity) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass default factory with Hilt's activity factory, which relies on this
        // activity's component.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
