/*
 * Adapter for channel previews that forwards selection, click, long-click and confirmation events
 * to the injected ChannelAdapterAction, while also implementing that interface itself. Selecting a
 * ChannelPreview updates the selected view and position, sets initialLayout to false and builds a
 * Flowable. Its main-thread callback sets initialLayout back to true and reports
 * onChannelConfirmed. Selecting a favorite plug reports a cleared selection and unselected
 * background instead. Both subscription chains are added to disposables under the same key.
 */
package channels

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import tv.epg.navigation.ChannelAdapterAction
import android.view.View
import android.widget.FrameLayout
import com.ixdezo.tv.R
import com.ixdezo.tv.base.AppBrowseHorizontalGridView
import com.ixdezo.tv.ui.live.epg.adapter.adapters.BackgroundSelectedState
import com.ixdezo.tv.ui.live.epg.adapter.adapters.BaseChannelAdapter
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview
import ui.holder.layout.BaseLayoutHolder
import java.util.concurrent.TimeUnit
import app.ui.items.ItemsCompositeWidget

class ChannelPreviewAdapter(
    private val channelAdapterAction: ChannelAdapterAction,
    channelWidget: ItemsCompositeWidget,
) : BaseChannelAdapter<EpgBasePreview.ChannelBasePreview, BaseLayoutHolder>(
    itemCallback(),
    channelWidget,
),
    ChannelAdapterAction {

    /**
     * Keyed store for subscriptions. Both chains in this class use the key "CHANNEL_DISPOSABLE".
     */
    private val disposables = mutableMapOf<String, Any>()

    /**
     * Starts true, turns false when a channel is selected and back to true in the confirmation
     * callback. It is exposed through isInitialLayout.
     */
    private var initialLayout = true

    /**
     * Builds an already completed Completable on the io scheduler and stores its result under the
     * shared key. It is called only from the favorite-plug path.
     */
    private fun observeChannelEvents() {
        Completable.complete()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .t().addTo("CHANNEL_DISPOSABLE", disposables)
    }

    private fun onChannelSelected(
        view: View,
        data: EpgBasePreview.ChannelBasePreview.ChannelPreview,
        position: Int,
    ) {
        onItemSelected(data)
        setSelectedView(view)
        setSelectedPosition(position)

        // Only a true value is changed, so the net effect is the same as always assigning false.
        if (initialLayout) {
            initialLayout = false
        }

        // Confirm the channel once the selection has rested for a moment
        Flowable.just(data)
            .j(500L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .V {
                initialLayout = true
                onChannelConfirmed(data)
            }
            .addTo("CHANNEL_DISPOSABLE", disposables)

        // Listeners hear of the change right away, before the confirmation callback runs.
        onSelectionChanged()

        setBackgroundState(BackgroundSelectedState.SelectedState)
    }

    private fun onFavoritePlugUnselected(
        view: View,
        data: EpgBasePreview.ChannelBasePreview,
        position: Int,
    ) {
        onItemSelected(data)
        setSelectedView(view)
        setSelectedPosition(position)

        // The favorite-plug path schedules no confirmation. It reports a change followed by a
        // cleared selection.
        observeChannelEvents()
        onSelectionChanged()
        onSelectionCleared()

        setBackgroundState(BackgroundSelectedState.UnselectedState)
    }

    override fun bindChannelHolder(
        holder: BaseLayoutHolder,
        item: EpgBasePreview.ChannelBasePreview,
        position: Int,
    ) {
        // The base binding runs first. Listeners are then set on each bind and capture the item
        // bound at that moment.
        super.bindChannelHolder(holder, item, position)

        // handle click event
        holder.itemView.setOnClickListener {
            onItemClicked(item)
        }

        // handle long click
        holder.itemView.setOnLongClickListener {
            // Android treats a true return as consuming the long press, so the action's result
            // decides that.
            onItemLongClicked(item)
        }
    }

    override fun highlightSelectedView() {
        val selectedView = getSelectedView()
        // Does nothing when no view is selected or the view has no channel_marker child.
        val focusedBackground = selectedView?.findViewById<FrameLayout>(R.id.channel_marker)
        focusedBackground?.setBackgroundResource(R.drawable.selector_channel_item_simple)
    }

    override fun onSelectionLost() {
        // no op
    }

    override fun onSelectionReset() {
        // no op
    }

    fun isInitialLayout() = initialLayout

    override fun handleItemSelected(view: View, item: EpgBasePreview.ChannelBasePreview, position: Int) {
        // Used as a statement, so any other ChannelBasePreview subtype is ignored.
        when (item) {
            is EpgBasePreview.ChannelBasePreview.ChannelPreview -> onChannelSelected(view, item, position)
            is EpgBasePreview.ChannelBasePreview.FavoritePlugPreview -> onFavoritePlugUnselected(view, item, position)
        }
    }

    fun saveScrollPosition(recyclerView: AppBrowseHorizontalGridView) {
        val selectedView = getSelectedView()
        if (selectedView != null) {
            // The grid may return RecyclerView.NO_POSITION (-1) for a view that is not its child,
            // and that value is stored as is.
            val position = recyclerView.getChildAdapterPosition(selectedView)
            setSelectedPosition(position)
        }
    }

    /**
     * This and the following overrides pass each call unchanged to channelAdapterAction.
     */
    override fun onItemSelected(itemData: EpgBasePreview.ChannelBasePreview) {
        channelAdapterAction.onItemSelected(itemData)
    }

    override fun onItemClicked(channelBasePreview: EpgBasePreview.ChannelBasePreview) {
        channelAdapterAction.onItemClicked(channelBasePreview)
    }

    override fun onItemLongClicked(channelBasePreview: EpgBasePreview.ChannelBasePreview): Boolean {
        return channelAdapterAction.onItemLongClicked(channelBasePreview)
    }

    override fun onChannelConfirmed(channelData: EpgBasePreview.ChannelBasePreview.ChannelPreview) {
        channelAdapterAction.onChannelConfirmed(channelData)
    }

    override fun onSelectionCleared() {
        channelAdapterAction.onSelectionCleared()
    }

    override fun onSelectionChanged() {
        channelAdapterAction.onSelectionChanged()
    }

    companion object {
        /**
         * Holds the widget so callers supply only the action when creating an adapter.
         */
        class Factory(private val channelWidget: ItemsCompositeWidget) {
            fun create(channelAdapterAction: ChannelAdapterAction): ChannelPreviewAdapter = ChannelPreviewAdapter(
                channelAdapterAction = channelAdapterAction,
                channelWidget = channelWidget,
            )
        }
    }
}
