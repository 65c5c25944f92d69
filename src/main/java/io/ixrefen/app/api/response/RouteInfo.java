/*
 * Fields lack @Expose, so Gson fills them only when not restricted to exposed fields.
 */
package io.ixrefen.app.api.response;

import com.google.gson.annotations.SerializedName;

public class RouteInfo {

    @SerializedName("road_name")
    public String roadName;
    @SerializedName("speed")
    public int speed;
}
