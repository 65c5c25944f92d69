package util.sequence

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.RestrictsSuspension
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** The receiver of a [sequence] block: each [yield] hands one value to the iterating side. */
@RestrictsSuspension
internal abstract class SequenceScope<in T> {
    abstract suspend fun yield(value: T)
}

/** Runs the block step by step: each hasNext resumes it until it yields a value or ends. */
internal class SequenceBuilderIterator<T> : SequenceScope<T>(), Iterator<T>, Continuation<Unit> {
    private var ready = false
    private var done = false
    private var nextValue: T? = null
    var nextStep: Continuation<Unit>? = null

    override fun hasNext(): Boolean {
        while (!ready && !done) {
            val step = nextStep!!
            nextStep = null
            step.resumeWith(Result.success(Unit))
        }
        return ready
    }

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        ready = false
        @Suppress("UNCHECKED_CAST")
        val value = nextValue as T
        nextValue = null
        return value
    }

    override suspend fun yield(value: T) {
        nextValue = value
        ready = true
        return suspendCoroutineUninterceptedOrReturn { c ->
            nextStep = c
            COROUTINE_SUSPENDED
        }
    }

    // The block ended: rethrow its failure, or mark the iterator done.
    override fun resumeWith(result: Result<Unit>) {
        result.getOrThrow()
        done = true
    }

    override val context: CoroutineContext get() = EmptyCoroutineContext
}
