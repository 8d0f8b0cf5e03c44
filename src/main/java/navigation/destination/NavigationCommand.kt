package navigation.destination

/**
 * Marker of a command telling the navigator where to go (see [Destination]).
 */
interface NavigationCommand : ActionEvent
