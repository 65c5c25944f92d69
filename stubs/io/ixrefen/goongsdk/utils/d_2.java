// Stand-in for the map SDK's MathUtils (obfuscated d_2).
package io.ixrefen.goongsdk.utils;

public class d_2 {
    /** clamp. */
    public static double a(double v, double min, double max) { return Math.max(min, Math.min(max, v)); }

    /** wrap into [min, max). */
    public static double c(double v, double min, double max) {
        double d = max - min;
        return ((v - min) % d + d) % d + min;
    }
}
