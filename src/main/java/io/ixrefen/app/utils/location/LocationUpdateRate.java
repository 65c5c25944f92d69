/*
 * Two update rates, each holding a long read through getValue. Normal carries 10,000 and Fast
 * carries 1,000, ten times smaller.
 */
package io.ixrefen.app.utils.location;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LocationUpdateRate {
    Normal(10_000),
    Fast(1_000);

    public static EnumEntries<LocationUpdateRate> getEntries() {
        return $ENTRIES;
    }

    /**
     * Built once when the class loads, so it lists Normal then Fast.
     */
    private static final EnumEntries<LocationUpdateRate> $ENTRIES = EnumEntriesKt.enumEntries(values());

    LocationUpdateRate(long i) {
        this.value = i;
    }

    private final long value;

    public final long getValue() {
        return value;
    }
}
