/*
 * Builds the recycler delegates for EPG channel rows, each around a new holder factory, and
 * combines them into one ItemsCompositeWidget. Callers first create the five delegates with the
 * create*ItemBinder methods, then pass them to createChannelBinders. The class keeps no state, so
 * every call returns new objects.
 */
package epg.binders

import app.ui.items.ItemsCompositeWidget
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview
import com.ixdezo.tv.ui.live.epg.grid.holders.BaseEPGItemViewHolder
import epg.recycler.BaseEpgChannelItemBinder
import epg.recycler.ChannelHeaderHolderFactory
import epg.recycler.ChannelHeaderPreviewDelegate
import epg.recycler.ChannelHolderFactory
import epg.recycler.ChannelPreviewDelegate
import epg.recycler.EmptyChannelHolderFactory
import epg.recycler.EmptyChannelPreviewDelegate
import epg.recycler.FavoritePlugHolderFactory
import epg.recycler.FavoritePlugPreviewDelegate
import epg.recycler.LoadingHolderFactory
import epg.recycler.LoadingPreviewDelegate

class EpgChannelsBinders {

    fun createChannelItemBinder(): ChannelPreviewDelegate {
        return ChannelPreviewDelegate(ChannelHolderFactory())
    }

    fun createEmptyChannelItemBinder(): EmptyChannelPreviewDelegate {
        return EmptyChannelPreviewDelegate(EmptyChannelHolderFactory())
    }

    /**
     * The delegates reach the widget in a fixed order: channel, empty channel, favorite plug,
     * header, loading.
     */
    fun createChannelBinders(
        channelItemBinder: ChannelPreviewDelegate,
        emptyChannelItemBinder: EmptyChannelPreviewDelegate,
        favoritePlugItemBinder: FavoritePlugPreviewDelegate,
        headerItemBinder: ChannelHeaderPreviewDelegate,
        loadingItemBinder: LoadingPreviewDelegate,
    ): ItemsCompositeWidget {
        // Each delegate must extend BaseEpgChannelItemBinder. Type arguments are erased, so only
        // the class itself is checked, and a mismatch throws ClassCastException here.
        return ItemsCompositeWidget(
            listOf(
                channelItemBinder,
                emptyChannelItemBinder,
                favoritePlugItemBinder,
                headerItemBinder,
                loadingItemBinder,
            ).map {
                // Unchecked cast to the common binder type the widget expects
                it as BaseEpgChannelItemBinder<EpgBasePreview.ChannelBasePreview, BaseEPGItemViewHolder<*>, *>
            },
        )
    }

    /**
     * The favorite plug, header and loading delegates are built like the channel ones, each with
     * its own new holder factory.
     */
    fun createFavoritePlugItemBinder(): FavoritePlugPreviewDelegate {
        return FavoritePlugPreviewDelegate(FavoritePlugHolderFactory())
    }

    fun createHeaderItemBinder(): ChannelHeaderPreviewDelegate {
        return ChannelHeaderPreviewDelegate(ChannelHeaderHolderFactory())
    }

    fun createLoadingItemBinder(): LoadingPreviewDelegate {
        return LoadingPreviewDelegate(LoadingHolderFactory())
    }
}
