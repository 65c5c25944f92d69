package util.sequence

/** A sequence whose drop and take give a merged sequence instead of wrapping it again. */
internal interface DropTakeSequence<T> : Sequence<T> {
    fun drop(n: Int): Sequence<T>
    fun take(n: Int): Sequence<T>
}

/**
 * The first [count] values of [sequence]. In this package the names are swapped against the
 * standard library's: this class takes, [TakeSequence] skips.
 */
internal class DropSequence<T>(private val sequence: Sequence<T>, private val count: Int) : DropTakeSequence<T> {
    init { require(count >= 0) { "count must be non-negative, but was $count." } }

    override fun drop(n: Int): Sequence<T> = if (n >= count) EmptySequence else SubSequence(sequence, n, count)
    override fun take(n: Int): Sequence<T> = if (n >= count) this else DropSequence(sequence, n)

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        var left = count
        val iterator = sequence.iterator()
        override fun hasNext() = left > 0 && iterator.hasNext()
        override fun next(): T {
            if (left == 0) throw NoSuchElementException()
            left--
            return iterator.next()
        }
    }
}

/** The values of [sequence] from index [startIndex] (inclusive) to [endIndex] (exclusive). */
internal class SubSequence<T>(
    private val sequence: Sequence<T>,
    private val startIndex: Int,
    private val endIndex: Int
) : DropTakeSequence<T> {
    init {
        require(startIndex >= 0) { "startIndex should be non-negative, but is $startIndex" }
        require(endIndex >= startIndex) { "endIndex should be not less than startIndex, but was $endIndex < $startIndex" }
    }

    private val count get() = endIndex - startIndex

    override fun drop(n: Int): Sequence<T> = if (n >= count) EmptySequence else SubSequence(sequence, startIndex + n, endIndex)
    override fun take(n: Int): Sequence<T> = if (n >= count) this else SubSequence(sequence, startIndex, startIndex + n)

    override fun iterator() = object : Iterator<T> {
        val iterator = sequence.iterator()
        var position = 0

        private fun skip() {
            while (position < startIndex && iterator.hasNext()) {
                iterator.next()
                position++
            }
        }

        override fun hasNext(): Boolean {
            skip()
            return position < endIndex && iterator.hasNext()
        }

        override fun next(): T {
            skip()
            if (position >= endIndex) throw NoSuchElementException()
            position++
            return iterator.next()
        }
    }
}

/** A sequence that can be iterated only once; a second iterator() fails. */
internal class ConstrainedOnceSequence<T>(sequence: Sequence<T>) : Sequence<T> {
    private val sequenceRef = java.util.concurrent.atomic.AtomicReference(sequence)

    override fun iterator(): Iterator<T> {
        val sequence = sequenceRef.getAndSet(null) ?: throw IllegalStateException("This sequence can be consumed only once.")
        return sequence.iterator()
    }
}

internal object EmptySequence : DropTakeSequence<Nothing> {
    override fun iterator(): Iterator<Nothing> = emptyList<Nothing>().iterator()
    override fun drop(n: Int) = EmptySequence
    override fun take(n: Int) = EmptySequence
}
