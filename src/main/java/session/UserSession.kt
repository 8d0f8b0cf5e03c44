package session

/** What the live screens read of the subscriber's session: the text an empty favourites group shows. */
interface UserSession {
    val emptyFavoritesDescription: String?
}
