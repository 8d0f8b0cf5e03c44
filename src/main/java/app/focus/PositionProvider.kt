package app.focus

/**
 * Where each tab's part of a tabbed list lies: its header and its items' range, added tab by tab
 * as the list is built; answers which tab a list position belongs to and where a tab starts.
 */
class PositionProvider {
    private class Range(val tab: Int, val header: Int, val start: Int, val end: Int)

    private val ranges = mutableListOf<Range>()

    /** Records that tab [tabsIndex] has its header at [headerIndex] and items [startItemIndex]..[endItemIndex]. */
    fun addRange(tabsIndex: Int, headerIndex: Int, startItemIndex: Int, endItemIndex: Int) {
        ranges.add(Range(tabsIndex, headerIndex, startItemIndex, endItemIndex))
    }

    /** The tab whose header or items hold list position [position], or null. */
    fun tabAt(position: Int): Int? =
        ranges.firstOrNull { position in it.header..it.end }?.tab

    /** The list position of tab [tab]'s header, or null for an unknown tab. */
    fun positionOfTab(tab: Int): Int? = ranges.firstOrNull { it.tab == tab }?.header

    /** The list position of tab [tab]'s first item, or null for an unknown tab. */
    fun offsetOfTab(tab: Int): Int? = ranges.firstOrNull { it.tab == tab }?.start
}
