/*
 * Tracks which group entry in the EPG group row has focus and reports it to a
 * GroupAdapterListener. Each focus change calls onFocusCleared at once, but onGroupFocused only
 * after 500 ms, and the pending call is replaced whenever focus moves again. The base class holds
 * the focused view, the focused position and the focus phase; every path here updates them in the
 * same order. findItemFocus, selectContentGroup and updateSelection move the selection from code
 * instead of from user focus. The single pending subscription is shared state, and onRelease
 * cancels it.
 */
package com.ixdezo.tv.ui.live.new_epg.grid.group.adapter

import android.view.View
import com.ixdezo.tv.base.AppBrowseHorizontalGridView
import ak.ViewModelFactory
import ak.createWidget
import io.reactivex.schedulers.Schedulers
import hn.EpgGridBaseAdapter
import focus.FocusState
import io.reactivex.Observable
import channellist.ChannelListItems.ContentGroup
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import timber.log.Timber
import java.util.concurrent.TimeUnit

class EPGContentGroupAdapter(
    private val groupListener: GroupAdapterListener,
    viewModelFactory: ViewModelFactory
): EpgGridBaseAdapter<ContentGroup>(
    widget = createWidget(),
    sharedViewModelFactory = viewModelFactory
) {
    /**
     * The delayed onGroupFocused subscription, if one is pending; at most one exists at a time.
     */
    private var disposable: Disposable? = null

    /**
     * False from the moment an entry gains focus until its delayed onGroupFocused call runs, then
     * true again.
     */
    var initialFocus = true

    override fun onAttached() {
    }

    override fun onDetached() {
    }

    override fun onRelease() {
        // Cancels a pending notification so the listener is not called after release.
        disposable?.dispose()
        disposable = null
    }

    fun findItemFocus(groupsGridView: AppBrowseHorizontalGridView, focusGroupId: String) {
        // Only GroupEntry items can match; for an unknown id the method does nothing.
        val index = pages.indexOfFirst { item ->
            item is ContentGroup.GroupEntry && item.groupId == focusGroupId
        }
        if (index == -1) {
            return
        }

        groupsGridView.selectPosition(index)
        Timber.tag("FOCUS_TROUBLES").d("findItemFocus $index, size = ${groupsGridView.childCount}")

        // The holder can be null if the row has not been laid out yet, so focusedView may be null
        // and the requestFocus call below is skipped.
        val itemView = groupsGridView.findViewHolderForAdapterPosition(index)?.itemView
        setFocusedView(itemView)
        setFocusedPosition(index)
        focusedView?.requestFocus()
        updateFocusState(FocusState.FocusPhase.FOCUS_SET)
        Timber.tag("FOCUS_TROUBLES").d("lastFocusableItemView ${focusedView}")
    }

    override fun onItemFocused(view: View, item: ContentGroup, position: Int) {
        if (item is ContentGroup.GroupEntry) {
            setFocusedView(view)
            setFocusedPosition(position)
            // Cancelling the previous timer debounces the focus changes: three entries focused
            // within 500 ms produce only one onGroupFocused call, for the last entry.
            disposable?.dispose()
            disposable = null
            groupListener.onFocusCleared()
            if (initialFocus) {
                initialFocus = false
            }
            // delay runs on RxJava's computation scheduler, and observeOn delivers the result on
            // the main thread, so the listener and initialFocus are touched only there.
            disposable = Observable.just(GroupFocusEvent(item, position))
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { groupEvent ->
                    groupListener.onGroupFocused(groupEvent.entry)
                    initialFocus = true
                }
            updateFocusState(FocusState.FocusPhase.FOCUS_SET)
        }
    }

    /**
     * condition is used directly as an adapter position, with no bounds check. The selection phase
     * is set before the focus phase.
     */
    fun selectContentGroup(groupsGridView: AppBrowseHorizontalGridView, condition: Int) {
        Timber.tag("FOCUS_TROUBLES").d("selectContentGroup position = $condition|${pages.size}")
        updateFocusState(FocusState.SelectionPhase.SELECTION_SET)
        groupsGridView.selectPosition(condition)
        val lastContentGroupItemView = groupsGridView.findViewHolderForAdapterPosition(condition)?.itemView
        setFocusedView(lastContentGroupItemView)
        setFocusedPosition(condition)
        updateFocusState(FocusState.FocusPhase.FOCUS_SET)
        Timber.tag("FOCUS_TROUBLES").d("selectContentGroup condition = $focusedView")
    }

    fun updateSelection(contentGroupView: AppBrowseHorizontalGridView, index: Int) {
        // Returns early when the index is already selected, so the animation does not replay.
        if (selectedPosition != null && index == selectedPosition) {
            return
        }
        updateFocusState(FocusState.SelectionPhase.SELECTION_SET)
        // Unlike selectContentGroup, this scroll is animated.
        contentGroupView.selectPositionWithAnimation(index)
        val itemView = contentGroupView.findViewHolderForAdapterPosition(index)?.itemView
        setFocusedView(itemView)
        setFocusedPosition(index)
        updateFocusState(FocusState.FocusPhase.FOCUS_SET)
    }

    companion object {
        /**
         * Keeps the ViewModelFactory so callers supply only the listener.
         */
        class Factory(private val viewModelFactory: ViewModelFactory) {
            fun create(
                groupListener: GroupAdapterListener
            ): EPGContentGroupAdapter {
                return EPGContentGroupAdapter(groupListener, viewModelFactory)
            }
        }
    }
}
