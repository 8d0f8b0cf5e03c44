package navigation

/** Places of the app a settings screen can send the viewer to once a choice is made. */
sealed class AppDestination {
    /** The live channel last watched. */
    data object ActiveChannelDestination : AppDestination()
}
