package math.random

import java.util.Random

/** A [RandomSource] drawing from the java.util.Random that [threadRandom] gives. */
abstract class RandomProvider : RandomSource() {
    abstract fun threadRandom(): Random

    override fun nextInt(): Int = threadRandom().nextInt()

    override fun nextIntBounded(bound: Int): Int = threadRandom().nextInt(bound)
}

/** One java.util.Random per thread, made on the thread's first get(). */
internal class RandomHolder : ThreadLocal<Random>() {
    override fun initialValue() = Random()
}
