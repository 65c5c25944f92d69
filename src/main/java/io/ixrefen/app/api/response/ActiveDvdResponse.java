package io.ixrefen.app.api.response;

import w8.a_2;
import w8.c_2;

/**
 * Also carried inside BaseResponse as ixrefen_token, so changes here affect both uses.
 */
public final class ActiveDvdResponse {

    @a_2
    @c_2("access_token")
    private String access_token;

    @a_2
    @c_2("code")
    private Integer code;

    @a_2
    @c_2("message")
    private String message;

    @a_2
    @c_2("refresh_token")
    private String refresh_token;

    public final String getAccess_token() {
        return this.access_token;
    }

    /**
     * Integer rather than int, so an unset code stays null; check before unboxing.
     */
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
