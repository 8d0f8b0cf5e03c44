package contentarea

/**
 * The ids of the content areas the home navigation has opened, oldest first: selecting an area
 * resets it, opening a menu area pushes, leaving a grid pops.
 */
class ContentAreaStackHolder {
    private val stack = ArrayDeque<String>()

    @Synchronized
    fun push(areaId: String) { stack.addLast(areaId) }

    /** Popping an empty stack does nothing. */
    @Synchronized
    fun pop(): String? = stack.removeLastOrNull()

    @Synchronized
    fun resetTo(areaId: String) {
        stack.clear()
        stack.addLast(areaId)
    }
}
