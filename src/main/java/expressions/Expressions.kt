/*
 * Wraps the static factories of a_2 under operation names, each helper forwarding its arguments
 * unchanged and returning the a_2 the factory makes.
 */
package expressions

import io.ixrefen.goongsdk.utils.ColorUtils
import yb.a_2

/** Style expressions for the map's layers (MapExpressions and StyleExpressions are this object). */
object Expressions {
    fun get(key: String): a_2 = a_2.e(key)
    fun zoom(): a_2 = a_2.z()
    fun linear(): a_2 = a_2.j()
    fun stop(input: Number, output: Number): a_2 = a_2.v(input, output)
    /**
     * The stops are spread into the call in the order given.
     */
    fun interpolate(interpolator: a_2, input: a_2, vararg stops: a_2): a_2 = a_2.g(interpolator, input, *stops)
    fun step(input: a_2, fallback: Number, vararg stops: a_2): a_2 = a_2.s(input, fallback, *stops)
    /**
     * Made directly with the operator name "to-color" and the string that
     * ColorUtils.colorToRgbaString makes from the packed colour int.
     */
    fun color(color: Int): a_2 = a_2("to-color", ColorUtils.colorToRgbaString(color))
}
