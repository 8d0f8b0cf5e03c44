// Stand-in for Google Play services tasks (the Tasks factory, called TaskFactory by its callers):
// makes already-completed tasks.
package tasks

import taskapi.Task

object TaskFactory {
    @JvmStatic
    fun <T> failure(e: Exception): Task<T> = Task.forException(e)
}
