/*
 * Application base that owns the dependency graph through an ApplicationComponentManager and
 * injects the App's own fields once, at the start of onCreate. generatedComponent() returns the
 * graph, and inject() casts it to AppConfigurer and calls configure on this application.
 */
package app.di;

import application.BaseApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import io.ixrefen.app.App;

public abstract class HiltApplicationBase extends BaseApplication implements GeneratedComponentManager<Object> {
    /**
     * Makes inject() run configure at most once per application object, even if a subclass calls
     * inject() again.
     */
    private boolean injected = false;
    /**
     * Each run of this supplier builds a new graph with its own singletons. ApplicationContextModule
     * captures this application.
     */
    private final ApplicationComponentManager componentManager
            = new ApplicationComponentManager(
            new ComponentSupplier() {
                @Override
                public Object get() {
                    return
                            DaggerAppComponent.builder()
                                    .appModule(new ApplicationContextModule(HiltApplicationBase.this))
                                    .build();
                }
            });

    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((AppConfigurer) generatedComponent()).configure((App) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        // Delegates to the manager, which builds the graph through the supplier above.
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // Runs before super.onCreate(), so the App's prefs and box are already set when
        // BaseApplication's onCreate code runs.
        inject();
        super.onCreate();
    }
}
