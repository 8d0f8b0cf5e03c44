package app.focus

/**
 * The tab row of a tabbed list, as the focus helpers drive it.
 */
interface TabController {
    fun tabCount(): Int

    fun isTabSelected(position: Int): Boolean

    fun selectTab(position: Int)
}
