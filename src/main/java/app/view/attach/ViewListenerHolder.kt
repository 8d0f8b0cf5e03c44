package app.view.attach

/**
 * Keeps a view's attach listeners in the order they were added and notifies them newest first.
 * Walking the list by index from the end lets a listener remove itself during onAttached without
 * causing others to be skipped.
 */
internal class ViewListenerHolder {
    private val listeners = ArrayList<ViewAttachListener>()

    fun addListener(listener: ViewAttachListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: ViewAttachListener) {
        listeners.remove(listener)
    }

    fun notifyAttached() {
        for (i in listeners.lastIndex downTo 0) {
            listeners.get(i).onAttached()
        }
    }
}
