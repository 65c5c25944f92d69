/*
 * Checks that EnumLookups.of turns an enum's values array into a list in ordinal order with
 * working index lookup and contains, that enumEntries holds only the constants it is given, and
 * that an index past the end throws.
 */
package enums

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class EnumLookupTest {
    enum class Mode { VOICE, SOUND, MUTED }

    @Test
    fun entriesListTheConstantsInOrdinalOrder() {
        val entries = EnumLookups.of(Mode.values())
        assertEquals(listOf(Mode.VOICE, Mode.SOUND, Mode.MUTED), entries)
        assertEquals(2, entries.lastIndexOf(Mode.MUTED))
        assertTrue(Mode.SOUND in entries)
        assertFalse(Mode.MUTED in enumEntries(arrayOf(Mode.VOICE)))
        try {
            entries[3]
            throw AssertionError("index 3 is out of range")
        } catch (expected: IndexOutOfBoundsException) {
        }
    }
}
