package workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters

/**
 * Creates the app's workers, each with its dependencies, from the constructors the application
 * component registers by worker class name. Unknown names are left to WorkManager's default.
 */
class AppWorkerFactory(
    private val workers: Map<String, (Context, WorkerParameters) -> ListenableWorker>,
) : WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker? = workers[workerClassName]?.invoke(appContext, workerParameters)
}
