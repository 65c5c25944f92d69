/*
 * Wraps an enum's entries array in an ordinal-indexed read-only list.
 */
package enums

fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> = EnumEntriesList(entries)
