package util.sequence

/**
 * Returns a sequence over this iterator, wrapped by [constrainOnce].
 */
internal fun <T> Iterator<T>.asSequence(): Sequence<T> = object : Sequence<T> {
    // Every call returns the same iterator, which is already consumed on a second pass. That is
    // why the result is wrapped by constrainOnce.
    override fun iterator(): Iterator<T> = this@asSequence
}.constrainOnce()

/**
 * Returns this sequence if it already is a [ConstrainedOnceSequence], otherwise wraps it into one.
 */
internal fun <T> Sequence<T>.constrainOnce(): Sequence<T> = when (this) {
    is ConstrainedOnceSequence -> this
    else -> ConstrainedOnceSequence(this)
}

/**
 * Returns an empty sequence.
 */
internal fun <T> emptySequence(): Sequence<T> = EmptySequence
