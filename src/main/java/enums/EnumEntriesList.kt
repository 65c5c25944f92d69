/*
 * Presents an enum's entries array as a read-only, serializable list whose lookups rely on
 * ordinals.
 */
package enums

import java.io.Serializable

internal class EnumEntriesList<E : Enum<E>>(private val entries: Array<E>) :
    AbstractList<E>(), EnumEntries<E>, Serializable
{
    override val size: Int get() = entries.size

    override fun get(index: Int): E {
        checkElementIndex(index, entries.size)
        return entries[index]
    }

    // Looks the element up by its ordinal instead of scanning the list
    override fun contains(element: E): Boolean = entries.getOrNull(element.ordinal) == element

    override fun indexOf(element: E): Int {
        val ordinal = element.ordinal
        // An ordinal matches the element's position only if entries is in declaration order;
        // getOrNull turns an out-of-range ordinal into -1 instead of throwing.
        return if (entries.getOrNull(ordinal) == element)
           ordinal
        else
            -1
    }

    override fun lastIndexOf(element: E): Int = indexOf(element)
}
