/*
 * Exposes a shared lazy, computed once on first access, whose factory always yields null.
 */
package app.state

abstract class SetHolder {
    companion object {
        private object SetsFactory : () -> Set<*>? {
            override fun invoke(): Set<*>? = null
        }

        private val sets: Lazy<Set<*>?> = lazy(SetsFactory)

        @JvmStatic
        fun getSets(): Lazy<Set<*>?> = sets
    }
}
