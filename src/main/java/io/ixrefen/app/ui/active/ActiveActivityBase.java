/*
 * Base for the active screen that injects its dependencies once, when its context becomes
 * available. The constructor hands P a listener that calls injectActivity. That method takes the
 * component from this object's generatedComponent and injects the activity as an ActiveActivity.
 */
package io.ixrefen.app.ui.active;

import android.content.Context;

import activeinjection.ActiveActivityInjector;

import ui.BaseActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The cast in injectActivity fails at runtime unless this activity implements
 * GeneratedComponentManager (AppActivity does).
 */
public abstract class ActiveActivityBase extends BaseActivity {
    /**
     * Guards the one-time injection. It is set before inject and never cleared.
     */
    private boolean injected = false;

    ActiveActivityBase() {
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        P(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    /** Injects this activity's dependencies once. */
    @Override
    protected void injectActivity() {
        if (!injected) {
            // Raised first so a repeated callback returns without injecting again.
            injected = true;
            ((ActiveActivityInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject(((ActiveActivity) UnsafeCasts.unsafeCast(this)));
        }
    }
}
