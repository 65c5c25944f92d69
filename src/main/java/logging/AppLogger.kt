package logging

import timber.log.Timber

/** The app's logging facade over Timber; `logger` and `instance` name the same object. */
object AppLogger {
    val logger: AppLogger get() = this
    val instance: AppLogger get() = this

    /** Base of the app's log trees (planted through Timber). */
    abstract class Tree : Timber.Tree()

    @JvmStatic fun v(message: String, vararg args: Any?) = Timber.v(message, *args)
    @JvmStatic fun d(message: String, vararg args: Any?) = Timber.d(message, *args)
    @JvmStatic fun i(message: String, vararg args: Any?) = Timber.i(message, *args)
    @JvmStatic fun w(message: String, vararg args: Any?) = Timber.w(message, *args)
    @JvmStatic fun e(message: String, vararg args: Any?) = Timber.e(message, *args)
    @JvmStatic fun e(t: Throwable) = Timber.e(t)

    fun verbose(message: String) = Timber.v(message)
    fun debug(message: String) = Timber.d(message)
    fun info(message: String) = Timber.i(message)
    fun warn(message: String) = Timber.w(message)
    fun error(message: String) = Timber.e(message)
    fun error(t: Throwable) = Timber.e(t)
    fun log(message: String) = Timber.d(message)
    fun logError(t: Throwable) = Timber.e(t)
}
