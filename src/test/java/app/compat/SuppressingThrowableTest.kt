package app.compat

import app.suppress.SuppressingHandler
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Under Robolectric: off it, loading android.os.Build in the test JVM breaks the Robolectric tests after it. */
@RunWith(RobolectricTestRunner::class)
class SuppressingThrowableTest {
    @Test
    fun bothHandlersAttachTheSuppressedException() {
        val cause = RuntimeException("cause")
        val first = IllegalStateException("first")
        val second = IllegalArgumentException("second")
        object : SuppressingThrowable() {}.suppress(cause, first)
        object : SuppressingHandler() {}.suppress(cause, second)
        assertArrayEquals(arrayOf<Throwable>(first, second), cause.suppressed)
    }
}
