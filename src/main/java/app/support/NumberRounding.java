/*
 * Rounds a double to a number of decimal places by scaling, rounding half up, and scaling back.
 */
package app.support;

public abstract class NumberRounding {

    public static double roundToDecimals(double number, int decimals) {
        // E.g. 3.14159 with 2 decimals: factor 100, round(314.159) is 314, giving 3.14.
        double factor = Math.pow(10, decimals);
        return roundToStep(number, factor);
    }

    private static double roundToStep(double d, double step) {
        return (double) Math.round(d * step) / step;
    }
}
