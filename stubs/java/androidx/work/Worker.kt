// Stand-in for AndroidX WorkManager (androidx.work.Worker): a worker whose doWork runs
// synchronously on WorkManager's background thread.
package androidx.work

import android.content.Context
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future

abstract class Worker(context: Context, workerParams: WorkerParameters) : ListenableWorker(context, workerParams) {
    abstract fun doWork(): Result

    override fun startWork(): Future<Result> = CompletableFuture.completedFuture(doWork())
}
