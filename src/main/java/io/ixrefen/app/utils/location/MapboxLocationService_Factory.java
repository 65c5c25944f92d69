package io.ixrefen.app.utils.location;

import android.content.Context;

import pd.a_2;

/**
 * Provider that builds a new MapboxLocationService on every get() call.
 */
public final class MapboxLocationService_Factory implements a_2<MapboxLocationService> {
    private final a_2<Context> contextProvider;

    public MapboxLocationService_Factory(a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public MapboxLocationService get() {
        // The Context is read from contextProvider at each get(), not once at construction.
        return newInstance(contextProvider.get());
    }

    public static MapboxLocationService_Factory create(a_2<Context> contextProvider) {
        return new MapboxLocationService_Factory(contextProvider);
    }

    public static MapboxLocationService newInstance(Context context) {
        return new MapboxLocationService(context);
    }
}
