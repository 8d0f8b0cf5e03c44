package grouping

/** Whose popular group search shows: the signed-in viewer's or a guest's. */
enum class PopularGroupType { SIGNED_IN, GUEST }

/** The content group id the backend keeps each popular group under. */
fun toGroupIdValue(type: PopularGroupType): String = when (type) {
    PopularGroupType.SIGNED_IN -> "POPULAR"
    PopularGroupType.GUEST -> "POPULAR_ANONYMOUS"
}
