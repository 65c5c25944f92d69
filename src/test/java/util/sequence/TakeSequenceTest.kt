/*
 * Checks that TakeSequence built with 1 skips the first element and that its drop and take compose
 * into one range. For example, drop 1, then take 3, then drop 1 gives 3 and 4. It also checks that
 * a sequence over an iterator can be iterated only once.
 */
package util.sequence

import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test

class TakeSequenceTest {
    @Test
    fun dropAndTakeMergeIntoTheRightRange() {
        val skipped = TakeSequence(sequenceOf(1, 2, 3, 4, 5, 6), 1)
        assertEquals(listOf(2, 3, 4, 5, 6), skipped.toList())
        assertEquals(listOf(4, 5, 6), skipped.drop(2).toList())
        assertEquals(listOf(2, 3), skipped.take(2).toList())
        assertEquals(listOf(3, 4), (skipped.take(3) as DropTakeSequence<Int>).drop(1).toList())
        assertEquals(listOf(1, 2), sequence { yield(1); yield(2) }.toList())
        val once = listOf(1).iterator().asSequence()
        assertEquals(listOf(1), once.toList())
        try {
            once.toList()
            fail("a second pass must fail")
        } catch (expected: IllegalStateException) {
        }
    }
}
