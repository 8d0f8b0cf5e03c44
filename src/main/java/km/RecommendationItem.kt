package km

/** An item published in a recommendations category (the category's id as the content API gave it). */
data class RecommendationItem(
    val id: String,
    val categoryId: Long,
    val title: String,
    val imageUrl: String,
    val type: String,
    val parentId: String?,
)
