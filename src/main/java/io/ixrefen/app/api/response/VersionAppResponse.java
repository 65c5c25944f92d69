package io.ixrefen.app.api.response;

import w8.a_2;
import w8.c_2;

public final class VersionAppResponse {

    @a_2
    @c_2("url")
    private String url = "";

    /**
     * Defaults give "1.0.0", an empty url and empty content until a setter replaces them, possibly
     * with null.
     */
    @a_2
    @c_2("version")
    private String version = "1.0.0";

    @a_2
    @c_2("content")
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
