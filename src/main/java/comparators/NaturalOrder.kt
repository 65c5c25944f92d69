/*
 * Compares comparables in ascending order, and reversed() returns ReverseOrder.
 */
package comparators

object NaturalOrder : Comparator<Comparable<Any>> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(a: Comparable<Any>, b: Comparable<Any>) = a.compareTo(b)
    override fun reversed(): Comparator<Comparable<Any>> = ReverseOrder
}
