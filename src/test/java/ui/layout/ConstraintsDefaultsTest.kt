/*
 * Checks that zeroConstraints has minimum width 0 and bounds neither axis, that an untouched
 * ConstraintsBuilder builds an equal value, and that a maxWidth set on the builder carries
 * through.
 */
package ui.layout

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import ui.scope.ConstraintsBuilder

class ConstraintsDefaultsTest {
    @Test
    fun defaultConstraintsBoundNothing() {
        assertEquals(0, zeroConstraints.minWidth)
        assertFalse(zeroConstraints.hasBoundedWidth || zeroConstraints.hasBoundedHeight)
        assertEquals(zeroConstraints, ConstraintsBuilder().build())
        assertEquals(120, ConstraintsBuilder().apply { maxWidth = 120 }.build().maxWidth)
    }
}
