/*
 * Stopwatch states: StoppedState ignores start and stop, while each RunningState sums the spans
 * between its start and stop calls.
 */
package live.ui

sealed class Stopwatch {
    object StoppedState : Stopwatch() {
        override fun start() = Unit
    }

    class RunningState : Stopwatch() {
        private var startTime: Long = 0
        private var accumulatedTime: Long = 0
        override fun start() {
            startTime = System.currentTimeMillis()
        }

        override fun stop() {
            // Each stop adds the time since the latest start; starting at 1000 and stopping at
            // 1500 adds 500.
            accumulatedTime += System.currentTimeMillis() - startTime
        }

        fun getElapsedTime(): Long {
            return accumulatedTime
        }

        companion object
    }

    abstract fun start()

    open fun stop() = Unit
}
