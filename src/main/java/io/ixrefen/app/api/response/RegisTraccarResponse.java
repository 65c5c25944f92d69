/*
 * Holds a name and uniqueId pair parsed from a JSON reply. Both stay null when their keys are
 * absent, and the setters store values exactly as given.
 */
package io.ixrefen.app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class RegisTraccarResponse {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("uniqueId")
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
