package lm

/** A content group to put on the home screen's recommendations: its id, whether it is required, how many assets. */
data class ContentGroupRequest(val id: String, val isRequired: Boolean, val priority: Int = 20)

/** The content groups one recommendations update loads. */
data class ContentGroupRequestList(val requests: List<ContentGroupRequest>)

/** A content group as the recommendations show it: its id, title and items. */
data class CGJellyfin(val id: String, val title: String, val items: List<CGItem>)

/** An item of a recommendations group: the asset's id, title, picture and kind, and its series' id for an episode. */
data class CGItem(val id: String, val title: String, val imageUrl: String, val type: String, val parentId: String?)
