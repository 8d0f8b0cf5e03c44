package com.ixdezo.tv.ui.live.new_epg.grid.channels.adapter

import androidx.recyclerview.widget.DiffUtil
import channellist.ChannelListItems.ListItem
import io.reactivex.disposables.Disposable

/** Channel rows are the same row when equal. */
fun createChannelsDiffCallback() = object : DiffUtil.ItemCallback<ListItem>() {
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem == newItem

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem == newItem
}

/** Keeps this subscription under [key], disposing the one held there before. */
fun Disposable.replaceDisposable(key: String, disposables: MutableMap<String, Any>) {
    (disposables.put(key, this) as? Disposable)?.dispose()
}
