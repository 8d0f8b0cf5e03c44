// Stand-in for AndroidX WorkManager (androidx.work.BackoffPolicy, ExistingWorkPolicy,
// ExistingPeriodicWorkPolicy): how retries are delayed and how unique work meets work already
// enqueued under its name.
package androidx.work

enum class BackoffPolicy { EXPONENTIAL, LINEAR }

enum class ExistingWorkPolicy { REPLACE, KEEP }

enum class ExistingPeriodicWorkPolicy { KEEP, UPDATE }
