/*
 * Replaces a list row's items with a new list, diffed through the model's channelCallback, then
 * tells the model to select its first channel; the row's adapter must be an ArrayObjectAdapter.
 */
package com.ixdezo.tv.ui.main.gallery

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow

class GalleryViewModelLoadMoreChannels(
    private val listRow: ListRow,
    private val newAdapterList: List<Any?>,
    private val model: GalleryViewModel
) {
    fun execute() {
        val adapter = (listRow.adapter as ArrayObjectAdapter)
        adapter.setItems(newAdapterList, model.channelCallback)
        model.setFirstChannelSelect(true)
    }
}
