package io.ixrefen.app.ui.replay;

import android.content.Context;

import ui.BaseActivity;

import ha.e_2;

import replayinjection.ReplayActivityInjector;

/**
 * The cast to c_2 in injectActivity fails at runtime unless e_2.a(this) returns an object
 * implementing c_2.
 */
public abstract class ReplayActivityBase extends BaseActivity {
    private boolean injected = false;

    ReplayActivityBase() {
        // The listener only calls injectActivity; the flag keeps repeat calls harmless.
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        P(new d.b_2() {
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
            ((ReplayActivityInjector) ((ha.c_2) e_2.a(this)).i()).inject(((ReplayActivity) e_2.a(this)));
        }
    }
}
