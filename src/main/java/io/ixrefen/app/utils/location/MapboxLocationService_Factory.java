/*
 * Injection provider that builds a MapboxLocationService from a Context. get pulls a Context from
 * the stored provider and passes it to newInstance, so every call returns a fresh service. create
 * is the static entry point that wraps a context provider.
 */
package io.ixrefen.app.utils.location;

import android.content.Context;

import javax.inject.Provider;

public final class MapboxLocationService_Factory implements Provider<MapboxLocationService> {
    private final Provider<Context> contextProvider;

    public MapboxLocationService_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public MapboxLocationService get() {
        // No caching: each get constructs a new service.
        return newInstance(contextProvider.get());
    }

    public static MapboxLocationService_Factory create(Provider<Context> contextProvider) {
        return new MapboxLocationService_Factory(contextProvider);
    }

    public static MapboxLocationService newInstance(Context context) {
        return new MapboxLocationService(context);
    }
}
