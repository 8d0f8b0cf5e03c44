/*
 * Gives each thread its own Random, created on that thread's first access through
 * ThreadLocal.initialValue, so threads never share one generator.
 */
package app.random

import java.util.Random

class ThreadLocalRandomProvider : RandomProvider() {
    private val randomHolder = RandomThreadLocal()

    override val random: Random
        get() = randomHolder.get()

    private class RandomThreadLocal : ThreadLocal<Random>() {
        override fun initialValue(): Random {
            return Random()
        }
    }
}
