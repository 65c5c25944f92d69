package io.ixrefen.app.utils.location;

import vd.a_2;

public enum LocationUpdateRate {
    /**
     * The constructor takes a long; Normal is ten times Fast (10000 versus 1000).
     */
    Normal(10_000),
    Fast(1_000);

    public static a_2<LocationUpdateRate> getEntries() {
        return $ENTRIES;
    }

    private static final a_2<LocationUpdateRate> $ENTRIES = vd.b_2.a(values());

    LocationUpdateRate(long i) {
        this.value = i;
    }

    private final long value;

    public final long getValue() {
        return value;
    }
}
