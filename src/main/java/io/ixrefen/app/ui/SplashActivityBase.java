package io.ixrefen.app.ui;

import android.content.Context;

import ui.BaseActivity;

import d.b_2;

import ha.c_2;
import ha.e_2;

import uiinjection.SplashActivityInjector;

/**
 * The cast to c_2 in injectActivity fails at runtime unless e_2.a(this) returns an object
 * implementing c_2.
 */
public abstract class SplashActivityBase extends BaseActivity {
    private boolean injected = false;

    SplashActivityBase() {
        // The listener only calls injectActivity; the flag keeps repeat calls harmless.
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        P(new b_2() {
            @Override
            public void a(Context context) {
                injectActivity();
            }
        });
    }

    /** Injects this activity's dependencies once. */
    @Override
    protected void injectActivity() {
        if (!injected) {
            // The flag is set before injecting, so injection happens once.
            injected = true;
            ((SplashActivityInjector) ((c_2) e_2.a(this)).i()).inject(((SplashActivity) e_2.a(this)));
        }
    }
}
