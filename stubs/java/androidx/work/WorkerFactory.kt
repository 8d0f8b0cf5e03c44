// Stand-in for AndroidX WorkManager (androidx.work.WorkerFactory): makes the worker of a work
// request; without one (or when it answers null) the worker class is built by reflection from
// its (Context, WorkerParameters) constructor.
package androidx.work

import android.content.Context

abstract class WorkerFactory {
    abstract fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker?

    fun createWorkerWithDefaultFallback(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker =
        createWorker(appContext, workerClassName, workerParameters)
            ?: Class.forName(workerClassName)
                .getDeclaredConstructor(Context::class.java, WorkerParameters::class.java)
                .newInstance(appContext, workerParameters) as ListenableWorker

    internal companion object {
        val DEFAULT: WorkerFactory = object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
        }
    }
}
