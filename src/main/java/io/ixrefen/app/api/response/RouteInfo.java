package io.ixrefen.app.api.response;

import w8.c_2;

public class RouteInfo {

    @c_2("road_name")
    public String roadName;
    /**
     * Primitive int, so an unset speed reads as 0, never null.
     */
    @c_2("speed")
    public int speed;
}
