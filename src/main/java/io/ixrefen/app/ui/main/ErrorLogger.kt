package io.ixrefen.app.ui.main

/**
 * Error handler for the one-second camera timer in onMapReady.
 */
object ErrorLogger : io.reactivex.functions.Consumer<Throwable> {
    // Errors of the delayed camera move are ignored.
    override fun accept(throwable: Throwable) {
    }
}
