// Stand-in for Google Play services tasks (OnCompleteListener): called with the completed task.
package taskapi

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}
