/*
 * Navigation commands: go to an integer-identified destination, or go back.
 */
package navigation.destination

sealed class Destination : NavigationCommand {
    data class ToDestination(
        val destination: Int
    ) : Destination()

    object Back : Destination()
}
