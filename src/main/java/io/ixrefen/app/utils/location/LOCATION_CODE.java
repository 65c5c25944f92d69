package io.ixrefen.app.utils.location;

import vd.a_2;

public enum LOCATION_CODE {
    PERMISSION_DENIED,
    LOCATION_LOW_LOCATION,
    LOCATION_UNAVAILABLE,
    LOCATION_SUCCESS,
    LOCATION_LOW_ACCURACY,
    UNKNOWN
    ;

    public static a_2<LOCATION_CODE> getEntries() {
        return entries;
    }

    /**
     * Built once from values(), so its order matches declaration order.
     */
    private static final a_2<LOCATION_CODE> entries = vd.b_2.a(values());
}
