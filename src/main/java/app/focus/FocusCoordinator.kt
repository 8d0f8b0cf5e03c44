/*
 * Keeps the tab bar and the list in step through PositionProvider: selectTabAt selects the tab for
 * a list position, and reorderItem scrolls the list to a tab's position and offset.
 */
package app.focus

class FocusCoordinator(
    private val positionProvider: PositionProvider,
    private val tabController: TabController,
    private val listController: ListController,
) {

    fun selectTabAt(position: Int) {
        val tabPosition = positionProvider.tabAt(position) ?: return
        // A negative or already-selected tab leaves the selection unchanged.
        if (tabPosition < 0 || tabController.isTabSelected(tabPosition)) return

        tabController.selectTab(tabPosition)
    }

    fun reorderItem(toPosition: Int) {
        val from = positionProvider.positionOfTab(toPosition) ?: return
        val to   = positionProvider.offsetOfTab(toPosition) ?: return

        val currentPosition = listController.currentPosition()
        val currentId = positionProvider.tabAt(currentPosition)

        // Scrolls only when the list's current position does not already map to the requested tab
        // and from is not negative.
        val shouldScroll = if (currentId == null || toPosition != currentId) {
            from >= 0
        } else false

        if (shouldScroll) listController.scrollToPosition(from, to)
    }

}
