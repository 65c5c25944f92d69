/*
 * Compares with swapped arguments for descending order, and reversed() returns NaturalOrder.
 */
package comparators

object ReverseOrder : Comparator<Comparable<Any>> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(a: Comparable<Any>, b: Comparable<Any>) = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrder
}
