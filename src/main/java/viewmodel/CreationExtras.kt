package viewmodel

/**
 * Additional information for creation of the given Class.
 */
abstract class CreationExtras internal constructor() {
    /**
     * The entry map is reached through getExtras, so subclasses can copy and write entries.
     */
    private val extras = mutableMapOf<Key, Any?>()

    interface Key

    /** returns a value for the given [key] or null **/
    abstract operator fun get(key: Key): Any?

    internal fun getExtras() = extras

    /**
     * An empty [CreationExtras], that doesn't contain any extra.
     */
    object Empty : CreationExtras() {
        /**
         * Empty never reads the map and answers null for every key.
         */
        override fun get(key: Key): Any? {
            return null
        }
    }
}
