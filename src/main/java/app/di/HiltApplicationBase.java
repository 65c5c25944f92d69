package app.di;

import application.BaseApplication;

import appcontext.ApplicationModule;

import dagger.hilt.android.internal.managers.d_2;
import dagger.hilt.android.internal.managers.e_2;

import generated.GeneratedComponentManager;
import generated.UnsafeCasts;

import io.ixrefen.app.App;

public abstract class HiltApplicationBase extends BaseApplication implements GeneratedComponentManager {
    private boolean injected = false;
    /**
     * Each run of this supplier builds a new graph with its own singletons. ApplicationModule
     * captures this application.
     */
    private final d_2 componentManager
            = new d_2(
            new e_2() {
                @Override
                public Object get() {
                    return
                            DaggerAppComponent.builder()
                                    .appModule(new ApplicationModule(HiltApplicationBase.this))
                                    .build();
                }
            });

    public final d_2 componentManager() {
        return componentManager;
    }

    protected void inject() {
        // The flag keeps repeated calls from configuring App twice.
        if (!injected) {
            injected = true;
            ((AppConfigurer) generatedComponent()).configure((App) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().i();
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate, so App fields are already set when the base
        // class's onCreate runs.
        inject();
        super.onCreate();
    }
}
