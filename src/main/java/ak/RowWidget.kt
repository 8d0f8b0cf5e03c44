package ak

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import channellist.ChannelListItems.ContentGroup
import channellist.ChannelListItems.ListItem

/** How a column of the EPG grid shows its rows: the view of a row, and an item bound into it (highlighted or not). */
class RowWidget<T>(val create: (ViewGroup) -> View, val bind: (View, T, Boolean) -> Unit)

/** The group column's rows: a group by its name, focusable; a padding row empty. */
fun createWidget() = RowWidget<ContentGroup>(
    create = { parent -> TextView(parent.context).apply { layoutParams = ViewGroup.LayoutParams(-2, -2) } },
    bind = { view, item, highlighted ->
        (view as TextView).text = (item as? ContentGroup.GroupEntry)?.name.orEmpty()
        view.isFocusable = item is ContentGroup.GroupEntry
        view.isSelected = highlighted
    },
)

/** The channel column's rows: a channel by its number and name, a group's header by its name; channels (and the empty favourites) focusable. */
fun createChannelWidget() = RowWidget<ListItem>(
    create = { parent -> TextView(parent.context).apply { layoutParams = ViewGroup.LayoutParams(-2, -2) } },
    bind = { view, item, highlighted ->
        (view as TextView).text = when (item) {
            is ListItem.ChannelItem -> "${item.number} ${item.name}"
            is ListItem.GroupHeader -> item.name
            else -> ""
        }
        view.isFocusable = item is ListItem.ChannelItem || item is ListItem.EmptyFavorites
        view.isSelected = highlighted
    },
)
