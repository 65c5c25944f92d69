package io.ixrefen.app.ui.navigation

/**
 * Callback that accepts a nullable Boolean and does nothing with it.
 */
object BooleanSinkCallbackCopy : (Boolean?) -> Unit {
    /**
     * Any value, null included, is accepted and dropped.
     */
    override fun invoke(ignored: Boolean?) {
        // no-op
    }
}
