/*
 * Tests whether two collections hold the same elements the same number of times, ignoring order.
 */
package app.support

object CollectionUtils {


    @JvmStatic
    fun isSameContent(first: Collection<*>, second: Collection<*>): Boolean {
        var result = true
        // The same instance counts as equal without any counting.
        if (first !== second) {
            if (first.size != second.size) {
                result = false
            } else
            {
                // Element counts are compared through equals and hashCode, with null as a valid
                // key. Example: [a, a, b] and [a, b, b] both have size 3, but {a=2, b=1} differs
                // from {a=1, b=2}, so the result is false.
                val hasMissingElement = first.groupingBy { it }.eachCount() !=
                    second.groupingBy { it }.eachCount()

                if (hasMissingElement) {
                    result = false
                }
            }
        }
        return result
    }
}
