/*
 * Shows content-group previews in a horizontal grid and tracks the focused view and selected
 * position. Focusing a content-group preview marks it at once and hands it to the actions only
 * after a delay, with focusPending false from the focus until that hand-off. The other public
 * methods move the highlight from code and reapply the selected background.
 */
package contentgroup

import timber.log.Timber
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import android.view.View
import com.ixdezo.tv.base.AppBrowseHorizontalGridView
import com.ixdezo.tv.ui.live.epg.adapter.adapters.BackgroundSelectedState
import com.ixdezo.tv.ui.live.epg.adapter.adapters.EpgBaseAdapter
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview
import tv.epg.ui.EpgDiffCallbacks
import tv.epg.ui.EpgItemsWidget
import java.util.concurrent.TimeUnit

class ContentGroupAdapter(
    private val actions: ContentGroupAdapterActions,
    contentGroupWidget: EpgItemsWidget
) : EpgBaseAdapter<EpgBasePreview.ContentGroupBasePreview>(EpgDiffCallbacks.createContentGroupDiffCallback(), contentGroupWidget) {

    /**
     * Holds the pending delayed-selection stream for the latest focus; it is cleared and rebuilt
     * on every content-group focus.
     */
    private var disposable: Disposable? = null

    var focusPending = true
        private set

    override fun onItemFocused(
        view: View,
        item: EpgBasePreview.ContentGroupBasePreview,
        position: Int
    ) {
        // Other preview subtypes are ignored entirely: no focus, position or background change.
        if (item is EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview) {
            setFocusedView(view)
            setSelectedPosition(position)

            // Drops the previous pending stream reference before the new one is built, so the
            // field tracks only the latest focus.
            disposable?.b()
            disposable = null
            actions.resetWelviLia()

            if (focusPending) {
                focusPending = false
            }
            // Report the selection only after focus has rested on the item for a moment
            disposable = Flowable.just(ItemSelection(item, position))
                .j(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .V(::onItemSelected)
            setBackgroundState(BackgroundSelectedState.SelectedState)
        }
    }

    private fun onItemSelected(item: ItemSelection) {
        // Only the preview is passed on; the position stored in ItemSelection isn't used here.
        actions.onContentGroupSelected(item.item)
        focusPending = true
    }

    fun updateSelectedPosition(recyclerView: AppBrowseHorizontalGridView, position: Int) {
        // No-op when the position is already selected, which also skips the background toggle.
        if (getSelectedPosition() != position) {
            setBackgroundState(BackgroundSelectedState.UnselectedState)
            recyclerView.K1(position)
            val lastFocusableItemView = recyclerView.findViewHolderForAdapterPosition(position)
            setFocusedView(lastFocusableItemView?.itemView)
            setSelectedPosition(position)
            setBackgroundState(BackgroundSelectedState.SelectedState)
        }
    }

    /**
     * Unlike updateSelectedPosition this runs even when the position is already selected,
     * reapplying background and focus state.
     */
    fun selectContentGroup(recyclerView: AppBrowseHorizontalGridView, selectedContentGroupPosition: Int) {
        Timber.tag("FOCUS_TROUBLES").d("selectContentGroup position = $selectedContentGroupPosition|${currentList.size}")
        setBackgroundState(BackgroundSelectedState.UnselectedState)
        recyclerView.scrollToPosition(selectedContentGroupPosition)
        val lastFocusableItemView = recyclerView.findViewHolderForAdapterPosition(selectedContentGroupPosition)
        setFocusedView(lastFocusableItemView?.itemView)
        setSelectedPosition(selectedContentGroupPosition)
        setBackgroundState(BackgroundSelectedState.SelectedState)
        Timber.tag("FOCUS_TROUBLES").d("selectContentGroup condition = ${getFocusedView()}")
    }

    fun focusContentGroup(recyclerViewApp: AppBrowseHorizontalGridView, contentGroupId: String) {
        // Finds the first ContentGroupPreview whose uuid equals contentGroupId; other subtypes
        // never match, and -1 means none.
        val position = currentList.indexOfFirst {
            if (it is EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview) {
                return@indexOfFirst it.uuid == contentGroupId
            }
            return@indexOfFirst false
        }
        if (position == -1) return
        // find the content group position and focus on it

        recyclerViewApp.scrollToPosition(position)
        Timber.tag("FOCUS_TROUBLES").d("findItemFocus $position, size = ${recyclerViewApp.getChildCount()}")
        val lastFocusableItemView = recyclerViewApp.findViewHolderForAdapterPosition(position)
        setFocusedView(lastFocusableItemView?.itemView)
        setSelectedPosition(position)
        // The holder lookup can return null right after scrolling, so focus is requested only when
        // a view was found.
        getFocusedView()?.requestFocus()
        setBackgroundState(BackgroundSelectedState.SelectedState)
        Timber.tag("FOCUS_TROUBLES").d("lastFocusableItemView ${getFocusedView()}")
    }

    override fun onStart() {
        // Do nothing
    }

    override fun onStop() {
        // Do nothing
    }

    override fun onRelease() {
        // Do nothing
    }

    companion object {
        const val SPAN_COUNT = 8

        /**
         * Keeps the widget so each create call only needs the actions, building a new adapter
         * every time.
         */
        class Factory(private val contentGroupWidget: EpgItemsWidget) {
            fun create(contentGroupAdapterActions: ContentGroupAdapterActions): ContentGroupAdapter {
                return ContentGroupAdapter(contentGroupAdapterActions, contentGroupWidget)
            }
        }
    }
}
