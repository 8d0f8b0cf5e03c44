// Stand-in for Google Play services tasks (CancellationTokenSource): records the cancel request;
// the stand-in tasks complete at once, so nothing is left to cancel.
package taskapi

class CancellationTokenSource {
    @Volatile
    var isCancellationRequested = false
        private set

    fun cancel() {
        isCancellationRequested = true
    }
}
