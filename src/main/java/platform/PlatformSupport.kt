package platform

import math.random.RandomSource
import math.random.ThreadRandomProvider

/** The implementations this platform offers; on the JVM the default random is one per thread. */
class PlatformSupport {
    fun defaultRandom(): RandomSource = ThreadRandomProvider()

    companion object {
        val implementation = PlatformSupport()
    }
}
