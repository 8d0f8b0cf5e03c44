// Stand-in for AndroidX WorkManager (androidx.work.WorkRequest): what to run (the worker class),
// with which input, tags, constraints, initial delay and retry backoff.
package androidx.work

import java.util.UUID
import java.util.concurrent.TimeUnit

abstract class WorkRequest internal constructor(builder: Builder<*, *>) {
    val id: UUID = UUID.randomUUID()
    val workerClassName: String = builder.workerClass.name
    val inputData: Data = builder.inputData
    val tags: Set<String> = LinkedHashSet(builder.tags)
    val constraints: Constraints = builder.constraints
    internal val initialDelayMillis: Long = builder.initialDelayMillis
    internal val backoffPolicy: BackoffPolicy = builder.backoffPolicy
    internal val backoffDelayMillis: Long = builder.backoffDelayMillis

    @Suppress("UNCHECKED_CAST")
    abstract class Builder<B : Builder<B, *>, W : WorkRequest> internal constructor(
        internal val workerClass: Class<out ListenableWorker>
    ) {
        internal var inputData: Data = Data.EMPTY
        internal val tags = LinkedHashSet<String>().apply { add(workerClass.name) }
        internal var constraints: Constraints = Constraints.NONE
        internal var initialDelayMillis = 0L
        internal var backoffPolicy = BackoffPolicy.EXPONENTIAL
        internal var backoffDelayMillis = 30_000L

        fun setInputData(inputData: Data): B = apply { this.inputData = inputData } as B
        fun addTag(tag: String): B = apply { tags.add(tag) } as B
        fun setConstraints(constraints: Constraints): B = apply { this.constraints = constraints } as B
        fun setInitialDelay(duration: Long, timeUnit: TimeUnit): B =
            apply { initialDelayMillis = timeUnit.toMillis(duration) } as B

        fun setBackoffCriteria(backoffPolicy: BackoffPolicy, backoffDelay: Long, timeUnit: TimeUnit): B = apply {
            this.backoffPolicy = backoffPolicy
            // Raised to at least 10 seconds as in WorkManager, but unlike WorkManager there is no
            // upper cap of five hours.
            backoffDelayMillis = timeUnit.toMillis(backoffDelay).coerceAtLeast(10_000L)
        } as B

        abstract fun build(): W
    }
}
