/*
 * Checks that RandomSource.nextIntBounded(6) gives every value from 0 to 5 within 1000 draws, and
 * that ThreadRandomProvider hands another thread a different Random instance.
 */
package math.random

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test

class RandomSourceTest {
    @Test
    fun boundedValuesCoverTheRangeAndEachThreadHasItsOwnRandom() {
        assertEquals((0..5).toSet(), (1..1000).map { RandomSource.nextIntBounded(6) }.toSet())
        val provider = ThreadRandomProvider()
        var other: java.util.Random? = null
        Thread { other = provider.threadRandom() }.apply { start(); join() }
        assertNotSame(provider.threadRandom(), other)
    }
}
