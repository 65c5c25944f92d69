/*
 * Adds one throwable to another as a suppressed exception. If the SDK level read through
 * reflection is 19 or higher, or cannot be read, it calls Throwable.addSuppressed on the cause.
 * Otherwise it falls back to the inherited SuppressingHandler.suppress. The nested holder reads
 * the level once, on first use.
 */
package app.compat

import app.suppress.SuppressingHandler
import java.lang.reflect.Field

abstract class SuppressingThrowable : SuppressingHandler() {
    // SDK level read reflectively from android.os.Build.VERSION; null when unavailable or not positive
    private object SdkVersionHolder {
        val sdkInt: Int? = run {
            val value: Int? = try {
                val versionClass = Class.forName("android.os.Build\$VERSION")
                val sdkField: Field = versionClass.getField("SDK_INT")
                val raw: Any? = sdkField.get(null)
                // A safe cast gives null instead of throwing when the field value is not an Int.
                raw as? Int
            } catch (_: Throwable) {
                null
            }

            if (value == null || value <= 0) null else value
        }
    }

    // An unknown SDK level counts as new enough
    private fun isSdkAtLeast(level: Int): Boolean {
        val current = SdkVersionHolder.sdkInt ?: return true
        return current >= level
    }

    override fun suppress(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(level = 19)) {
            cause.addSuppressed(exception)
        } else {
            super.suppress(cause, exception)
        }
    }
}
