package app.focus

/**
 * Maps a tabbed list's tabs to the list positions they cover: each tab owns its header and an
 * inclusive range of items, added in list order.
 */
class PositionProvider {
    private class Range(val tab: Int, val header: Int, val firstItem: Int, val lastItem: Int)

    private val ranges = mutableListOf<Range>()

    fun addRange(tabsIndex: Int, headerIndex: Int, startItemIndex: Int, endItemIndex: Int) {
        ranges.add(Range(tabsIndex, headerIndex, startItemIndex, endItemIndex))
    }

    /** The tab whose header or items hold this list position, or null. */
    fun tabAt(position: Int): Int? = ranges.firstOrNull { position in it.header..it.lastItem }?.tab

    /** The list position of the tab's header, or null for an unknown tab. */
    fun positionOfTab(tab: Int): Int? = ranges.firstOrNull { it.tab == tab }?.header

    /** The list position of the tab's first item, or null for an unknown tab. */
    fun offsetOfTab(tab: Int): Int? = ranges.firstOrNull { it.tab == tab }?.firstItem
}
