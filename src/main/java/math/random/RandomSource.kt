/*
 * Abstract random generator whose companion delegates both methods to one platform default
 * instance, fetched when the companion initializes, so RandomSource itself works as a generator.
 */
package math.random

import platform.PlatformSupport
import java.io.Serializable

public abstract class RandomSource {
    public companion object Default : RandomSource(), Serializable {
        private val instance: RandomSource = PlatformSupport.implementation.defaultRandom()

        override fun nextInt(): Int {
            return instance.nextInt()
        }

        override fun nextIntBounded(bound: Int): Int {
            return instance.nextIntBounded(bound)
        }


    }

    abstract fun nextInt(): Int

    abstract fun nextIntBounded(bound: Int): Int
}
