// Stand-in for the map SDK's style Expression (obfuscated yb.a_2): an operator and its arguments,
// printed as the style-spec JSON array. Stops (v) are flattened into interpolate/step.
package yb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class a_2 {
    public final String operator;
    public final Object[] args;

    public a_2(String operator, Object... args) { this.operator = operator; this.args = args; }

    /** get(key). */
    public static a_2 e(String key) { return new a_2("get", key); }
    /** zoom(). */
    public static a_2 z() { return new a_2("zoom"); }
    /** linear(). */
    public static a_2 j() { return new a_2("linear"); }
    /** exponential(base). */
    public static a_2 c(Number base) { return new a_2("exponential", base); }
    /** stop(input, output). */
    public static a_2 v(Object input, Object output) { return new a_2("stop", input, output); }
    /** interpolate(interpolator, input, stops...). */
    public static a_2 g(a_2 interpolator, a_2 input, a_2... stops) { return new a_2("interpolate", join(Arrays.asList(interpolator, input), stops)); }
    /** step(input, default, stops...). */
    public static a_2 s(a_2 input, Number fallback, a_2... stops) { return new a_2("step", join(Arrays.asList(input, fallback), stops)); }

    private static Object[] join(List<Object> head, a_2[] stops) {
        List<Object> all = new ArrayList<>(head);
        for (a_2 s : stops) all.addAll(Arrays.asList(s.args));
        return all.toArray();
    }

    @Override public String toString() {
        StringBuilder b = new StringBuilder("[\"").append(operator).append('"');
        for (Object a : args) b.append(", ").append(a instanceof String ? "\"" + a + "\"" : String.valueOf(a));
        return b.append(']').toString();
    }
}
