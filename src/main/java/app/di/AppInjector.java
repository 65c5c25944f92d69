/*
 * Static setters that AppComponentImpl.injectApp calls to put the shared prefs and box onto the
 * App.
 */
package app.di;

import io.ixrefen.app.App;
import io.objectbox.a_2;

import app.support.AppPrefs;

public abstract class AppInjector {

    public static void injectSettings(App app, AppPrefs settings) {
        app.prefs = settings;
    }

    public static void injectBoxStore(App app, a_2 boxStore) {
        app.box = boxStore;
    }
}
