// Stand-in for AndroidX WorkManager (androidx.work.WorkManager): keeps enqueued work requests
// and their states, runs each through the configured WorkerFactory on the background executor
// after its initial delay, retries with backoff, repeats periodic work and applies the unique
// work policies. The configuration comes from a Configuration.Provider application, else the
// default one. Constraints are taken as met.
package androidx.work

import android.content.Context
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Keeps work only in memory and runs it on its own timer and executor threads, whereas WorkManager
 * stores work in its database and schedules it through the system, so there work survives a
 * process restart and can run after the app's process has died.
 */
class WorkManager private constructor(context: Context, private val configuration: Configuration) {
    private val context: Context = context.applicationContext ?: context
    private val works = LinkedHashMap<UUID, Work>()
    private val uniqueNames = HashMap<String, MutableList<UUID>>()
    private val timer = ScheduledThreadPoolExecutor(1) { r ->
        Thread(r, "WorkManager-timer").apply { isDaemon = true }
    }

    private inner class Work(val request: WorkRequest) {
        var state = WorkInfo.State.ENQUEUED
        var attempts = 0
        var output = Data.EMPTY
        var pending: ScheduledFuture<*>? = null
        var worker: ListenableWorker? = null

        fun info() = WorkInfo(request.id, state, request.tags, output, attempts)
    }

    /**
     * Returns nothing, whereas WorkManager's enqueue returns an Operation for following the
     * result.
     */
    fun enqueue(request: WorkRequest) = enqueue(listOf(request))

    fun enqueue(requests: List<WorkRequest>) = synchronized(this) {
        requests.forEach { add(it) }
    }

    fun enqueueUniqueWork(uniqueWorkName: String, existingWorkPolicy: ExistingWorkPolicy, request: OneTimeWorkRequest) =
        synchronized(this) {
            if (existingWorkPolicy == ExistingWorkPolicy.KEEP && unfinished(uniqueWorkName).isNotEmpty()) return@synchronized
            unfinished(uniqueWorkName).forEach { cancel(it) }
            addUnique(uniqueWorkName, request)
        }

    fun beginUniqueWork(uniqueWorkName: String, existingWorkPolicy: ExistingWorkPolicy, request: OneTimeWorkRequest) =
        WorkContinuation { enqueueUniqueWork(uniqueWorkName, existingWorkPolicy, request) }

    fun enqueueUniquePeriodicWork(
        uniqueWorkName: String,
        existingPeriodicWorkPolicy: ExistingPeriodicWorkPolicy,
        request: PeriodicWorkRequest
    ) = synchronized(this) {
        val existing = unfinished(uniqueWorkName)
        if (existingPeriodicWorkPolicy == ExistingPeriodicWorkPolicy.KEEP && existing.isNotEmpty()) return@synchronized
        // UPDATE: the new request takes the place of the old one; a run in progress finishes.
        existing.forEach { it.pending?.cancel(false); works.remove(it.request.id) }
        uniqueNames.remove(uniqueWorkName)
        addUnique(uniqueWorkName, request)
    }

    fun cancelUniqueWork(uniqueWorkName: String) = synchronized(this) { unfinished(uniqueWorkName).forEach { cancel(it) } }

    /**
     * Gives a plain Future that is already complete, whereas WorkManager returns a
     * ListenableFuture.
     */
    fun getWorkInfosForUniqueWork(uniqueWorkName: String): Future<List<WorkInfo>> = synchronized(this) {
        CompletableFuture.completedFuture(
            uniqueNames[uniqueWorkName].orEmpty().mapNotNull { works[it]?.info() }
        )
    }

    private fun unfinished(name: String): List<Work> =
        uniqueNames[name].orEmpty().mapNotNull { works[it] }.filter { !it.state.isFinished }

    private fun addUnique(name: String, request: WorkRequest) {
        uniqueNames.getOrPut(name) { ArrayList() }.add(request.id)
        add(request)
    }

    private fun add(request: WorkRequest) {
        val work = Work(request)
        works[request.id] = work
        schedule(work, request.initialDelayMillis)
    }

    private fun cancel(work: Work) {
        work.state = WorkInfo.State.CANCELLED
        work.pending?.cancel(false)
        work.worker?.stop()
    }

    private fun schedule(work: Work, delayMillis: Long) {
        work.pending = timer.schedule({ configuration.executor.execute { run(work) } }, delayMillis, TimeUnit.MILLISECONDS)
    }

    private fun run(work: Work) {
        val worker = synchronized(this) {
            if (work.state != WorkInfo.State.ENQUEUED) return
            work.state = WorkInfo.State.RUNNING
            val params = WorkerParameters(work.request.id, work.request.inputData, work.request.tags, work.attempts)
            try {
                configuration.workerFactory
                    .createWorkerWithDefaultFallback(context, work.request.workerClassName, params)
                    .also { work.worker = it }
            } catch (e: Exception) {
                work.state = WorkInfo.State.FAILED
                return
            }
        }
        val result = try {
            worker.startWork().get()
        } catch (e: Throwable) {
            ListenableWorker.Result.failure()
        }
        synchronized(this) {
            work.worker = null
            if (work.state != WorkInfo.State.RUNNING) return
            val periodic = work.request as? PeriodicWorkRequest
            when {
                result is ListenableWorker.Result.Retry -> {
                    work.attempts++
                    work.state = WorkInfo.State.ENQUEUED
                    val base = work.request.backoffDelayMillis
                    val delay = if (work.request.backoffPolicy == BackoffPolicy.LINEAR) base * work.attempts
                    else base shl (work.attempts - 1).coerceAtMost(20)
                    schedule(work, delay.coerceAtMost(MAX_BACKOFF_MILLIS))
                }
                periodic != null -> {
                    work.attempts = 0
                    work.output = result.outputData
                    work.state = WorkInfo.State.ENQUEUED
                    schedule(work, periodic.intervalMillis)
                }
                else -> {
                    work.output = result.outputData
                    work.state = if (result is ListenableWorker.Result.Success) WorkInfo.State.SUCCEEDED
                    else WorkInfo.State.FAILED
                }
            }
        }
    }

    companion object {
        private const val MAX_BACKOFF_MILLIS = 5 * 60 * 60 * 1000L

        @Volatile
        private var instance: WorkManager? = null

        /** The WorkManager of the context's application (a new application, as in each test, gets a new one). */
        @JvmStatic
        fun getInstance(context: Context): WorkManager {
            val app = context.applicationContext ?: context
            instance?.let { if (it.context === app) return it }
            return synchronized(this) {
                instance?.takeIf { it.context === app } ?: WorkManager(
                    app,
                    (app as? Configuration.Provider)?.workManagerConfiguration ?: Configuration.Builder().build()
                ).also {
                    instance?.timer?.shutdownNow()
                    instance = it
                }
            }
        }
    }
}
