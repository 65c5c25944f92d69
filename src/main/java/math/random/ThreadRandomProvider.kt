/*
 * Answers threadRandom with the Random returned by its own RandomHolder.
 */
package math.random

import java.util.Random

internal class ThreadRandomProvider : RandomProvider() {
    private val randomHolder = RandomHolder()
    override fun threadRandom(): Random = randomHolder.get()
}
