// Stand-in for AndroidX WorkManager (androidx.work.impl.WorkLauncher): stops the work a start
// token names, giving the reason.
package androidx.work.impl

interface WorkLauncher {
    fun stopWorkWithReason(workSpecId: StartStopToken, reason: Int)
}
