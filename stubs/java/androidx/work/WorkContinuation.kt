// Stand-in for AndroidX WorkManager (androidx.work.WorkContinuation): unique work begun with
// beginUniqueWork, enqueued when enqueue is called.
package androidx.work

class WorkContinuation internal constructor(private val enqueueAction: () -> Unit) {
    fun enqueue() = enqueueAction()
}
