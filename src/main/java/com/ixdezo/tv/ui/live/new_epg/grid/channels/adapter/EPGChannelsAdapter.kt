/*
 * Binds the EPG channel column and turns channel focus into a delayed program load. When a channel
 * row is bound, the adapter records the item, its view and its position through the base adapter.
 * It then schedules loadChannelPrograms 500 ms later on the main thread and marks the grid Active.
 * An EmptyFavorites row instead stores an already completed subscription under the same key,
 * refreshes the programs adapter and marks the grid Empty. Listener calls that are not overridden
 * here are delegated to the listener passed in.
 */
package com.ixdezo.tv.ui.live.new_epg.grid.channels.adapter

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.tv.R
import com.ixdezo.tv.base.AppBrowseHorizontalGridView
import epgchannels.EpgChannelsListener
import hn.EpgGridBaseAdapter
import epggrid.EpgGridState
import epgholders.ViewHolderFactory
import channellist.ChannelListItems.ListItem
import java.util.concurrent.TimeUnit

class EPGChannelsAdapter(
    private val listener: EpgChannelsListener,
    factory: ViewHolderFactory
) : EpgGridBaseAdapter<ListItem>(createChannelsDiffCallback(), factory),
    EpgChannelsListener by listener {
    /**
     * Cleared when a channel gets focus, set again once the delayed program load fires.
     */
    var isInitialLoad: Boolean = true

    /**
     * Holds subscriptions by name and is handed to replaceDisposable. Both the channel path and
     * the non-channel path use the single key CHANNEL_DISPOSABLE.
     */
    private val disposables = mutableMapOf<String, Any>()

    // Replaces the pending channel subscription with an already completed one.
    private fun subscribeChannelsDisposable() {
        Completable.complete()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe().replaceDisposable("CHANNEL_DISPOSABLE", disposables)
    }

    /**
     * Runs from bindItemView, so it runs each time a channel row is bound, not only when it gains
     * focus.
     */
    private fun onChannelFocused(
        item: ListItem.ChannelItem,
        view: View,
        position: Int,
    ) {
        setEpgFocusedItem(item)
        saveViewHolderViewReference(view)
        setAdapterPosition(position)
        if (isInitialLoad) {
            isInitialLoad = false
        }

        // Example: a bind at t=0 calls loadChannelPrograms at about t=500 ms. The delay runs on an
        // io thread and the result is delivered on the main thread.
        Flowable.just(item)
            .delay(500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onChannelFocused ->
                isInitialLoad = true
                loadChannelPrograms(item)
            }.replaceDisposable("CHANNEL_DISPOSABLE", disposables)

        // Called after the new load is scheduled, so it does not touch the subscription stored
        // above.
        clearCacheRunnable()

        setState(EpgGridState.Active)
    }

    /**
     * Uses the same bookkeeping as a channel row but schedules no load, and leaves the grid in the
     * Empty state.
     */
    private fun bindNonChannelItem(view: View, item: ListItem, position: Int) {
        setEpgFocusedItem(item)
        saveViewHolderViewReference(view)
        setAdapterPosition(position)
        subscribeChannelsDisposable()
        clearCacheRunnable()
        updateProgramsAdapter()
        setState(EpgGridState.Empty)
    }

    private fun onItemClick(adapter: EPGChannelsAdapter, item: ListItem, view: View) =
        adapter.onChannelClicked(item)

    private fun onItemLongClick(adapter: EPGChannelsAdapter, item: ListItem, view: View) =
        adapter.onChannelLongClicked(item)

    /**
     * Listeners are set again on every bind, so a recycled view always reports the item it
     * currently shows; the view argument is passed on to the helpers unused.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, item: ListItem, position: Int) {
        super.bindItem(holder, item, position)
        holder.itemView.setOnClickListener { onItemClick(this, item, it) }
        holder.itemView.setOnLongClickListener { onItemLongClick(this, item, it) }
    }

    /**
     * Only ChannelItem and EmptyFavorites rows change state; every other row type binds with no
     * side effects.
     */
    override fun bindItemView(view: View, item: ListItem, position: Int) {
        when (item) {
            is ListItem.ChannelItem -> onChannelFocused(item, view, position)
            is ListItem.EmptyFavorites -> bindNonChannelItem(view, item, position)
            else -> Unit
        }
    }

    /**
     * Resets the number label of the last saved row to its default background. It returns quietly
     * if no view was saved or the view has no such frame.
     */
    override fun removeFocusFromChannelItem() {
        val channelItemView = getViewHolderViewReference() ?: return
        val viewBackground = channelItemView.findViewById<FrameLayout>(R.id.channelNumberBackground)
        viewBackground?.setBackgroundResource(R.drawable.bg_epg_channel_number_label)
    }

    /**
     * These two listener calls are answered here as no-ops instead of being delegated.
     */
    override fun fabGridInverse() = Unit

    override fun hideChannelNumber() = Unit

    /**
     * Takes the saved row view's current layout position from the grid, because the stored adapter
     * position can drift after scrolling or list updates.
     */
    fun restoreFocusPosition(channelsListScrollable: AppBrowseHorizontalGridView) {
        val channelView = getViewHolderViewReference() ?: return
        val adapterPosition = channelsListScrollable.getChildLayoutPosition(channelView)
        setAdapterPosition(adapterPosition)
    }

    companion object {
        /**
         * Gives the adapter the injected ViewHolderFactory, so callers only supply the listener.
         */
        class Factory(
            private val factory: ViewHolderFactory
        ) {
            fun create(listener: EpgChannelsListener) =
                EPGChannelsAdapter(listener, factory)
        }
    }
}
