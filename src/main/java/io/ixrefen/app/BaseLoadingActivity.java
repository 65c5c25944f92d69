package io.ixrefen.app;

import android.content.Context;

import di.LoadingPresenter;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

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
        addCallback(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context self) {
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
            GeneratedComponentManager component = (GeneratedComponentManager) UnsafeCasts.unsafeCast(this);
            LoadingPresenter presenter = (LoadingPresenter) component.generatedComponent();
            // The cast requires every subclass to be a LoadingActivity; any other subclass throws
            // ClassCastException.
            presenter.inject((LoadingActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
