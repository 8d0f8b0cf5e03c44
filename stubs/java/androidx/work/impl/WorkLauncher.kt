// Stand-in for AndroidX WorkManager (androidx.work.impl.WorkLauncher): starts and stops the work
// a token names; d stops it with a stop reason (the name the callers use).
package androidx.work.impl

interface WorkLauncher {
    fun d(workSpecId: StartStopToken, reason: Int)
}
