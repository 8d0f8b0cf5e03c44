package focus

/** A screen that can be told to move focus to its content (e.g. when the menu closes). */
interface FocusableScreen {
    fun requestContentFocus()
}
