/*
 * Lazily skips a fixed number of leading items from the wrapped sequence. Further drop calls merge
 * their counts into a single wrapper where the sum fits in an Int.
 */
package util.sequence

/**
 * A sequence that skips the first [count] values of the underlying [sequence].
 */
internal class TakeSequence<T>(
    private val sequence: Sequence<T>,
    private val count: Int
) : Sequence<T>, DropTakeSequence<T> {

    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    override fun take(n: Int): Sequence<T> {
        val start = count + n
        return if (start < 0) DropSequence(this, n) else SubSequence(sequence, count, start)
    }

    override fun drop(n: Int): Sequence<T> {
        val size = count + n
        // For example, count 3 followed by drop(2) gives one wrapper that skips 5; if the sum
        // overflows to a negative number, this sequence is wrapped instead.
        return if (size < 0) TakeSequence(this, n) else TakeSequence(sequence, size)
    }

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        var left = count
        val iterator = sequence.iterator()

        // Skipping runs on the first hasNext or next call and stops early if the source ends; once
        // left is 0 it does nothing.
        private fun drop() {
            while (left > 0 && iterator.hasNext()) {
                iterator.next()
                left--
            }
        }

        override fun hasNext(): Boolean {
            drop()
            return iterator.hasNext()
        }

        override fun next(): T {
            drop()
            return iterator.next()
        }
    }
}
