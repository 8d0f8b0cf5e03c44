package session

/** What the live screens read of the subscriber's session: the text an empty favourites group shows, the group last chosen. */
interface UserSession {
    val emptyFavoritesDescription: String?

    /** The content group the subscriber last chose in the EPG, if any. */
    val selectedGroupId: String?
}
