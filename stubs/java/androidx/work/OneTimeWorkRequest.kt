// Stand-in for AndroidX WorkManager (androidx.work.OneTimeWorkRequest and
// OneTimeWorkRequestBuilder): work that runs once (again only on retry).
package androidx.work

class OneTimeWorkRequest private constructor(builder: Builder) : WorkRequest(builder) {
    class Builder(workerClass: Class<out ListenableWorker>) : WorkRequest.Builder<Builder, OneTimeWorkRequest>(workerClass) {
        override fun build(): OneTimeWorkRequest = OneTimeWorkRequest(this)
    }
}

inline fun <reified W : ListenableWorker> OneTimeWorkRequestBuilder(): OneTimeWorkRequest.Builder =
    OneTimeWorkRequest.Builder(W::class.java)
