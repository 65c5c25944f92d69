/*
 * Base for the splash activity that injects its dependencies once, when its context becomes
 * available. The constructor hands P a listener that calls injectActivity. That method takes the
 * component from this object's own generatedComponent and injects the activity as a
 * SplashActivity.
 */
package io.ixrefen.app.ui;

import android.content.Context;

import ui.BaseActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import uiinjection.SplashActivityInjector;

/**
 * The cast in injectActivity fails at runtime unless this activity implements
 * GeneratedComponentManager (AppActivity does).
 */
public abstract class SplashActivityBase extends BaseActivity {
    /**
     * Guards the one-time injection. It is set before inject and never cleared.
     */
    private boolean injected = false;

    SplashActivityBase() {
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
            // Raised first so a second callback returns without injecting again.
            injected = true;
            ((SplashActivityInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject(((SplashActivity) UnsafeCasts.unsafeCast(this)));
        }
    }
}
