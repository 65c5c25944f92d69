package io.ixrefen.app.api.response;

import w8.a_2;
import w8.c_2;

/**
 * No defaults are given, so name and uniqueId both read null until set.
 */
public final class RegisTraccarResponse {

    @a_2
    @c_2("name")
    private String name;

    @a_2
    @c_2("uniqueId")
    private String uniqueId;

    public final String getName() {
        return this.name;
    }

    public final String getUniqueId() {
        return this.uniqueId;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

}
