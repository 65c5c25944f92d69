/*
 * Checks that NaturalOrder sorts strings ascending, that its reversed comparator sorts them
 * descending, and that reversing ReverseOrder returns the very same NaturalOrder object.
 */
package comparators

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ComparatorsTest {
    @Suppress("UNCHECKED_CAST")
    @Test
    fun naturalAndReverseOrderSortOppositeWays() {
        val natural = NaturalOrder as Comparator<String>
        assertEquals(listOf("a", "b", "c"), listOf("b", "c", "a").sortedWith(natural))
        assertEquals(listOf("c", "b", "a"), listOf("b", "c", "a").sortedWith(natural.reversed()))
        assertSame(NaturalOrder, ReverseOrder.reversed())
    }
}
