/*
 * Holds version-check data parsed from JSON. The field initializers run in the default constructor
 * Gson calls, so keys missing from the reply keep these defaults instead of becoming null.
 */
package io.ixrefen.app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class VersionAppResponse {

    @Expose
    @SerializedName("url")
    private String url = "";

    /**
     * With no version key in the reply, this reads as 1.0.0.
     */
    @Expose
    @SerializedName("version")
    private String version = "1.0.0";

    @Expose
    @SerializedName("content")
    private String content = "";

    public final String getContent() {
        return this.content;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getVersion() {
        return this.version;
    }

    public final void setContent(String str) {
        this.content = str;
    }

    public final void setUrl(String str) {
        this.url = str;
    }

    public final void setVersion(String str) {
        this.version = str;
    }

}
