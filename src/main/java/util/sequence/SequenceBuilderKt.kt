package util.sequence

import kotlin.coroutines.createCoroutine

/**
 * Creates an iterator over the values yielded by the [block].
 */
internal fun <T> buildIterator(block: suspend SequenceScope<T>.() -> Unit): Iterator<T> {
    val iterator = SequenceBuilderIterator<T>()
    // The iterator is both the receiver that block yields into and the completion that learns when
    // block ends. The coroutine is created but not started here.
    iterator.nextStep = block.createCoroutine(receiver = iterator, completion = iterator)
    return iterator
}

/**
 * Builds a lazy sequence whose values are produced by running [block] on demand.
 *
 * Each iteration of the sequence starts a new run of [block].
 */
internal fun <T> sequence(block: suspend SequenceScope<T>.() -> Unit): Sequence<T> {
    return object : Sequence<T> {
        /**
         * Each call makes a fresh iterator and reruns block, so the sequence can be iterated many
         * times.
         */
        override fun iterator(): Iterator<T> = buildIterator(block)
    }
}
