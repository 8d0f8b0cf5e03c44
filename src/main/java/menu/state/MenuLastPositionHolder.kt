package menu.state

/** Where the user last was in the menu: the entry's index and how deep in the opened areas. */
class MenuLastPositionHolder {
    var index = -1
        private set
    var depth = 0
        private set

    fun setLastPosition(index: Int, depth: Int) {
        this.index = index
        this.depth = depth
    }
}
