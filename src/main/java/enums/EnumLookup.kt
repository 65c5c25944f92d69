package enums

/** The constants of an enum as a read-only list in ordinal order. */
interface EnumLookup<E : Enum<E>> : List<E>

/** The Kotlin name of [EnumLookup]. */
typealias EnumEntries<E> = EnumLookup<E>

/** Java's entry point: `of(values())` gives the entries list of an enum. */
object EnumLookups {
    @JvmStatic
    fun <E : Enum<E>> of(values: Array<E>): EnumLookup<E> = enumEntries(values)
}

internal fun checkElementIndex(index: Int, size: Int) {
    if (index < 0 || index >= size) throw IndexOutOfBoundsException("index: $index, size: $size")
}
