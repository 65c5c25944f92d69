// Stand-in for the map SDK's PropertyFactory (obfuscated c_2): each call gives a named PropertyValue.
package io.ixrefen.goongsdk.style.layers;

import io.ixrefen.goongsdk.utils.ColorUtils;
import yb.a_2;

public class c_2 {
    public static d_2 c0(String v) { return new d_2("visibility", v); }
    public static d_2 A(String v) { return new d_2("line-cap", v); }
    public static d_2 B(int color) { return new d_2("line-color", ColorUtils.colorToRgbaString(color)); }
    public static d_2 C(a_2 v) { return new d_2("line-color", v); }
    public static d_2 E(String v) { return new d_2("line-join", v); }
    public static d_2 H(a_2 v) { return new d_2("line-opacity", v); }
    public static d_2 J(float v) { return new d_2("line-width", v); }
    public static d_2 K(a_2 v) { return new d_2("line-width", v); }
    public static d_2 i(boolean v) { return new d_2("icon-allow-overlap", v); }
    public static d_2 j(String v) { return new d_2("icon-anchor", v); }
    public static d_2 p(boolean v) { return new d_2("icon-ignore-placement", v); }
    public static d_2 q(String v) { return new d_2("icon-image", v); }
    public static d_2 r(a_2 v) { return new d_2("icon-image", v); }
    public static d_2 t(Float[] v) { return new d_2("icon-offset", v); }
    public static d_2 u(a_2 v) { return new d_2("icon-opacity", v); }
    public static d_2 v(a_2 v) { return new d_2("icon-rotate", v); }
    public static d_2 w(String v) { return new d_2("icon-rotation-alignment", v); }
    public static d_2 x(a_2 v) { return new d_2("icon-size", v); }
}
