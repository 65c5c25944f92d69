package io.ixrefen.app.service;

import androidx.lifecycle.LifecycleService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import serviceinjection.BackgroundServiceInjector;

/**
 * Lifecycle-aware service base that builds its component lazily and injects the concrete
 * BackgroundService once, in onCreate.
 */
public abstract class BaseBackgroundService extends LifecycleService implements GeneratedComponentManager<Object> {
    // Component manager, created lazily on first use.
    // Must be volatile to be used across multiple threads.
    private volatile ServiceComponentManager componentManager;

    // A lock to control across multiple threads
    private final Object lock = new Object();

    private boolean injected = false;

    BaseBackgroundService() {
    }

    public final ServiceComponentManager getComponentManager() {
        // Double-checked locking: once the volatile field is set, readers skip the lock entirely.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Override this method if you want to provide your own instance of {@link ServiceComponentManager}.
     */
    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    /**
     * Injects the service if it has not already been injected.
     */
    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before injecting, so a repeated or nested call never injects twice.
            injected = true;
            ((BackgroundServiceInjector) generatedComponent()).inject(((BackgroundService) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
    @Override
    public void onCreate() {
        // Injection runs before super.onCreate, so injected members are already set when the
        // superclass's creation work runs.
        injectIfNeeded();
        super.onCreate();
    }


}
