/*
 * Holds an access-token reply parsed from JSON. Gson maps each key in @SerializedName onto a
 * private field, and plain accessors expose each field unchanged.
 */
package io.ixrefen.app.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ActiveResponse {

    @Expose
    @SerializedName("access_token")
    private String accessToken;

    /**
     * Boxed, so a reply without expires_in leaves null here rather than 0. Callers that unbox it
     * must check for null first.
     */
    @Expose
    @SerializedName("expires_in")
    private Integer expiresIn;

    @Expose
    @SerializedName("is_check")
    private Integer isCheck;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("token_type")
    private String tokenType;

    public final String getAccessToken() {
        return this.accessToken;
    }

    public final Integer getExpiresIn() {
        return this.expiresIn;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getTokenType() {
        return this.tokenType;
    }

    /**
     * The accessors for is_check are named isCheck and setCheck rather than getIsCheck. The getter
     * returns the boxed value, which is null when the key is absent.
     */
    public final Integer isCheck() {
        return this.isCheck;
    }

    public final void setAccessToken(String token) {
        this.accessToken = token;
    }

    public final void setCheck(Integer isCheck) {
        this.isCheck = isCheck;
    }

    public final void setExpiresIn(Integer num) {
        this.expiresIn = num;
    }

    public final void setPhone(String phoneV) {
        this.phone = phoneV;
    }

    public final void setTokenType(String token) {
        this.tokenType = token;
    }

}
