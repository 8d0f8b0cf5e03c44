/*
 * Moves the tab selection one step back or forward without wrapping, and returns whether a
 * selection was made.
 */
package app.focus

class TabCycleNavigator(private val tabController: TabController) {

    /**
     * With no tab selected, this selects tab 0 and returns true. When the first tab is selected,
     * it returns false.
     */
    fun selectPreviousTab(): Boolean {
        val selectedTab = findSelectedTab(tabController.tabCount())
        return if (selectedTab >= 0) {
            if (selectedTab - 1 >= 0) {
                selectTab(selectedTab - 1)
                true
            } else false
        } else {
            selectTab(0)
            true
        }
    }

    /**
     * Example: with 3 tabs and tab 2 selected, the next index 3 is not below 3, so it returns
     * false.
     */
    fun selectNextTab(): Boolean {
        val itemCount   = tabController.tabCount()
        val visibleTab  = findSelectedTab(itemCount)
        return if (visibleTab >= 0) {
            val count = visibleTab + 1
            if (count < itemCount) {
                selectTab(visibleTab + 1)
                true
            } else false
        } else {
            selectTab(0)
            true
        }
    }

    private fun selectTab(position: Int) {
        tabController.selectTab(position)
    }

    /**
     * Returns the first selected index in scan order, or -1 when none is selected.
     */
    private fun findSelectedTab(itemCount: Int): Int {
        for (position in 0 until itemCount) {
            if (tabController.isTabSelected(position)) return position
        }
        return -1
    }

}
