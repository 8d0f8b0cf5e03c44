// Stand-in for AndroidX WorkManager (androidx.work.WorkerParameters): what a worker is handed
// for one run of its work request.
package androidx.work

import java.util.UUID

class WorkerParameters(
    val id: UUID,
    val inputData: Data,
    val tags: Set<String>,
    val runAttemptCount: Int
)
