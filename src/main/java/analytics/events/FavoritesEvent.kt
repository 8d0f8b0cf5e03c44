/*
 * Closed set of favorites action events: three stateless object variants and one carrying a
 * message string.
 */
package analytics.events

import navigation.destination.ActionEvent

sealed class FavoritesEvent : ActionEvent {
    object PlainFavoritesEvent : FavoritesEvent()
    object BareFavoritesEvent : FavoritesEvent()
    object SimpleFavoritesEvent : FavoritesEvent()
    data class AddToFavoritesEvent(val message: String) : FavoritesEvent()
}
