// Stand-in for AndroidX WorkManager (androidx.work.WorkInfo): the state of one enqueued work
// request as WorkManager keeps it.
package androidx.work

import java.util.UUID

class WorkInfo(
    val id: UUID,
    val state: State,
    val tags: Set<String>,
    val outputData: Data,
    val runAttemptCount: Int
) {
    enum class State {
        ENQUEUED, RUNNING, SUCCEEDED, FAILED, CANCELLED;

        val isFinished: Boolean get() = this == SUCCEEDED || this == FAILED || this == CANCELLED
    }

    override fun toString(): String = "WorkInfo{id=$id, state=$state, tags=$tags}"
}
