package navigation.destination

/**
 * Marker of a one-off event a screen's view model hands to its view (navigation, dialogs, errors).
 */
interface ActionEvent
