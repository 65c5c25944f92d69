/*
 * Lazily yields only the items whose predicate result equals matching, so true keeps matches and
 * false keeps non-matches. Each iterator looks ahead by one item and caches it until next consumes
 * it.
 */
package util.sequence

import java.util.NoSuchElementException

internal class FilteredSequence<T>(
    private val sequence: Sequence<T>,
    private val matching: Boolean,
    private val predicate: (T) -> Boolean
) : Sequence<T> {

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = sequence.iterator()
        var state = -1  // -1 for unknown, 0 for done, 1 for continue
        var nextItem: T? = null

        private fun calcNext() {
            while (iterator.hasNext()) {
                val item = iterator.next()
                // For example, with predicate it > 2 and matching false over 1, 3, 2, the iterator
                // yields 1, then 2.
                if (predicate(item) == matching) {
                    nextItem = item
                    state = 1
                    return
                }
            }
            state = 0
        }

        override fun next(): T {
            if (state == -1)
                calcNext()
            // After the source is exhausted, next throws instead of returning a stale value.
            if (state == 0)
                throw NoSuchElementException()
            val result = nextItem
            // Resetting state forces the next call to look ahead again.
            nextItem = null
            state = -1
            // The cast is needed because T may be nullable, so a null nextItem can be a real item.
            @Suppress("UNCHECKED_CAST")
            return result as T
        }

        override fun hasNext(): Boolean {
            if (state == -1)
                calcNext()
            return state == 1
        }
    }
}
