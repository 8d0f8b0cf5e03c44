package tv.oneplusone.player.ui.tv.domain.model.epg

/** What was done to a channel from the player (its panel or the EPG grid), for the live screen to show. */
sealed class EpgGridActionEvent {
    /** The channel was added to (isFavorite) or removed from the favourites. */
    data class FavoriteChanged(val channelId: String, val isFavorite: Boolean) : EpgGridActionEvent()
}
