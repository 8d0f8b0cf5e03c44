// Stand-in for AndroidX WorkManager (androidx.work.RxWorker): a worker whose work is the
// RxJava 3 Single that createWork returns, awaited on WorkManager's background thread.
package androidx.work

import android.content.Context
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future

abstract class RxWorker(appContext: Context, workerParams: WorkerParameters) : ListenableWorker(appContext, workerParams) {
    abstract fun createWork(): Single<Result>

    override fun startWork(): Future<Result> = CompletableFuture.completedFuture(createWork().blockingGet())
}
