/*
 * Holds a token reply parsed from JSON. Gson fills the four private fields using the keys named in
 * @SerializedName, and the getters and setters only read or replace those fields, with no checks.
 */
package io.ixrefen.app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Also carried inside BaseResponse as ixrefen_token, so changes here affect both uses.
 */
public final class ActiveDvdResponse {

    @Expose
    @SerializedName("access_token")
    private String access_token;

    /**
     * Boxed Integer, so it stays null when the reply has no code key, unlike the primitive int
     * code in BaseResponse.
     */
    @Expose
    @SerializedName("code")
    private Integer code;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("refresh_token")
    private String refresh_token;

    public final String getAccess_token() {
        return this.access_token;
    }

    public final Integer getCode() {
        return this.code;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getRefresh_token() {
        return this.refresh_token;
    }

    public final void setAccess_token(String token) {
        this.access_token = token;
    }

    public final void setCode(Integer code) {
        this.code = code;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

}
