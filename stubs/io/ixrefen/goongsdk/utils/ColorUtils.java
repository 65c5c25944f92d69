// Stand-in for the map SDK's ColorUtils.
package io.ixrefen.goongsdk.utils;

import java.util.Locale;

public class ColorUtils {
    public static String colorToRgbaString(int c) {
        return String.format(Locale.US, "rgba(%d, %d, %d, %.3f)", (c >> 16) & 255, (c >> 8) & 255, c & 255, (c >>> 24) / 255f);
    }
}
