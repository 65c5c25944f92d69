/*
 * Six outcome codes for location checks, from PERMISSION_DENIED to UNKNOWN. getEntries returns an
 * EnumEntries list built once from values().
 */
package io.ixrefen.app.utils.location;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LOCATION_CODE {
    PERMISSION_DENIED,
    LOCATION_LOW_LOCATION,
    LOCATION_UNAVAILABLE,
    LOCATION_SUCCESS,
    LOCATION_LOW_ACCURACY,
    UNKNOWN
    ;

    public static EnumEntries<LOCATION_CODE> getEntries() {
        return entries;
    }

    private static final EnumEntries<LOCATION_CODE> entries = EnumEntriesKt.enumEntries(values());
}
