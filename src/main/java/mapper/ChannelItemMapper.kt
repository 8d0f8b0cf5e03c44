package mapper

import channellist.ChannelListItems.ListItem

/**
 * Lists a group's channel rows under that group, numbered from its first row; purchases are known
 * only to a signed-in subscriber, so a guest's rows show theirs as unknown.
 */
class ChannelItemMapper {
    fun map(items: List<ListItem>, isLoggedIn: Boolean, groupId: String, emptyFavoritesDescription: String): List<ListItem> =
        items.filterIsInstance<ListItem.ChannelItem>().mapIndexed { index, item ->
            item.copy(
                groupId = groupId,
                group = groupId,
                itemId = index,
                purchaseState = if (isLoggedIn) item.purchaseState else "UNKNOWN",
            )
        }
}
