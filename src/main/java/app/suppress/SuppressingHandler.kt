/*
 * Base for handlers that record one throwable as suppressed by another and that supply random
 * sources; each createSink call builds a new ThreadRandomProvider.
 */
package app.suppress

import java.lang.reflect.Method
import math.random.RandomSource
import math.random.ThreadRandomProvider

abstract class SuppressingHandler {
    open fun suppress(cause: Throwable, exception: Throwable) {
        // When the lookup found no method this is a silent no-op; otherwise exception is added to
        // cause as suppressed.
        SuppressMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createSink(): RandomSource = ThreadRandomProvider()

    // Throwable's suppression methods, resolved by reflection
    private object SuppressMethods {
        val addSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull {
            it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
        }
        val getSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull {
            it.name == "getSuppressed"
        }
    }
}
