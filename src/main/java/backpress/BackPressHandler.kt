package backpress

/**
 * A screen that takes the Back press itself (search, catalog rows, profiles, match centre): when it
 * is the top screen of the home content, the menu stack is cleared as Back leaves it.
 */
interface BackPressHandler {
    val handlesBackPress: Boolean get() = true
}
