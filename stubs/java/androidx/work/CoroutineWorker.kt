// Stand-in for AndroidX WorkManager (androidx.work.CoroutineWorker): a worker whose suspending
// doWork runs on Dispatchers.Default; stopping the worker cancels it.
package androidx.work

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future

abstract class CoroutineWorker(appContext: Context, params: WorkerParameters) : ListenableWorker(appContext, params) {
    private val job = Job()

    abstract suspend fun doWork(): Result

    override fun startWork(): Future<Result> =
        CompletableFuture.completedFuture(runBlocking(Dispatchers.Default + job) { doWork() })

    override fun onStopped() {
        job.cancel()
    }
}
