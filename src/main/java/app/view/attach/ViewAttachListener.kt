package app.view.attach

/**
 * Told when the view it was added to (see addOnAttachListener) is reported attached.
 */
fun interface ViewAttachListener {
    fun onAttached()
}
