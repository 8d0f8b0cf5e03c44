// Stand-in for AndroidX WorkManager (androidx.work.Configuration): the worker factory and the
// background executor WorkManager runs work with; Provider lets the application supply them.
package androidx.work

import java.util.concurrent.Executor
import java.util.concurrent.Executors

class Configuration private constructor(builder: Builder) {
    val workerFactory: WorkerFactory = builder.workerFactory ?: WorkerFactory.DEFAULT
    val executor: Executor = Executors.newFixedThreadPool(2) { r ->
        Thread(r, "WorkManager-worker").apply { isDaemon = true }
    }
    val minimumLoggingLevel: Int = builder.minimumLoggingLevel

    /** Implemented by the application to configure WorkManager on its first use. */
    interface Provider {
        val workManagerConfiguration: Configuration
    }

    class Builder {
        internal var workerFactory: WorkerFactory? = null
        internal var minimumLoggingLevel: Int = android.util.Log.INFO

        fun setWorkerFactory(workerFactory: WorkerFactory): Builder = apply { this.workerFactory = workerFactory }
        fun setMinimumLoggingLevel(loggingLevel: Int): Builder = apply { minimumLoggingLevel = loggingLevel }
        fun build(): Configuration = Configuration(this)
    }
}
