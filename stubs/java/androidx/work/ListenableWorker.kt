// Stand-in for AndroidX WorkManager (androidx.work.ListenableWorker and its Result): the base of
// every worker; WorkManager calls startWork on its background executor.
package androidx.work

import android.content.Context
import java.util.UUID
import java.util.concurrent.Future

abstract class ListenableWorker(appContext: Context, private val workerParams: WorkerParameters) {
    val applicationContext: Context = appContext.applicationContext ?: appContext
    val id: UUID get() = workerParams.id
    val inputData: Data get() = workerParams.inputData
    val tags: Set<String> get() = workerParams.tags
    val runAttemptCount: Int get() = workerParams.runAttemptCount

    @Volatile
    var isStopped: Boolean = false
        private set

    /** Does the work; called on a background thread, which may wait on the returned future. */
    abstract fun startWork(): Future<Result>

    open fun onStopped() {}

    internal fun stop() {
        if (!isStopped) {
            isStopped = true
            onStopped()
        }
    }

    abstract class Result internal constructor(val outputData: Data) {
        class Success internal constructor(outputData: Data) : Result(outputData)
        class Failure internal constructor(outputData: Data) : Result(outputData)
        class Retry internal constructor() : Result(Data.EMPTY)

        companion object {
            @JvmStatic
            fun success(): Result = Success(Data.EMPTY)

            @JvmStatic
            fun success(outputData: Data): Result = Success(outputData)

            @JvmStatic
            fun failure(): Result = Failure(Data.EMPTY)

            @JvmStatic
            fun failure(outputData: Data): Result = Failure(outputData)

            @JvmStatic
            fun retry(): Result = Retry()
        }
    }
}
