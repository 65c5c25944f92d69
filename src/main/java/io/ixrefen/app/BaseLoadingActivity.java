package io.ixrefen.app;

import android.content.Context;

import di.LoadingPresenter;

import d.b_2;

import ha.c_2;
import ha.e_2;

import ui.BaseActivity;

/**
 * Base class of LoadingActivity that hands the activity to its presenter
 * once the activity's context is available.
 */
public abstract class BaseLoadingActivity extends BaseActivity {
    /**
     * Makes sure the activity is handed to the presenter only once
     */
    private boolean loadStarted = false;

    BaseLoadingActivity() {
        // Registered in the constructor so the callback exists before the context it waits for
        // becomes available.
        registerCallback();
    }

    /**
     * Registers the callback that runs once the context is available
     */
    private void registerCallback() {
        addCallback(new b_2() {
            @Override
            public void a(Context self) {
                startLoading();
            }
        });
    }

    /**
     * Hands this activity to the presenter, the first time only
     */
    @Override
    protected void startLoading() {
        // The callback and any direct call both land here, so the flag makes every call after the
        // first do nothing.
        if (!loadStarted) {
            loadStarted = true;
            c_2 component = (c_2) e_2.a(this);
            LoadingPresenter presenter = (LoadingPresenter) component.i();
            // The cast requires every subclass to be a LoadingActivity; any other subclass throws
            // ClassCastException.
            presenter.attach((LoadingActivity) e_2.a(this));
        }
    }
}
