package viewmodel

/**
 * A [CreationExtras] that allows to add and update values.
 *
 * @param initialExtras additional information to persist with this [CreationExtras].
 * By default is an [CreationExtras.Empty].
 */
internal class MutableCreationExtras(initialExtras: CreationExtras = CreationExtras.Empty) : CreationExtras() {
    init {
        // Copies the entries once at construction; later changes to initialExtras do not show up
        // here.
        getExtras().putAll(initialExtras.getExtras())
    }

    /**
     * Updates value associated with the given key.
     *
     * @param key a key for associated value
     * @param value a new value
     */
    operator fun <T : Any?> set(key: Key, value: T) {
        // A null value is stored as an entry, but get answers null just as it does for a missing
        // key.
        getExtras()[key] = value
    }

    override fun get(key: Key): Any? {
        return getExtras()[key]
    }
}
