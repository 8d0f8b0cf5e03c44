/*
 * Turns live channels into EPG channel previews, one per channel, in the same order. Each preview
 * gets a numbered label, an image URL, a fallback program title, favorite flags, a purchase state
 * and a marker for its place in the list. The purchase state depends on a feature toggle that is
 * read for each channel, so the same input can map differently once the toggle changes.
 */
package tv.live.epg

import com.ixdezo.android.domain.model.asset.live.LiveChannel
import com.ixdezo.android.domain.model.content.preview.AssetPreview
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview
import app.freeaccess.FeatureToggleManager
import resources.ResourceProvider
import urls.ImageUrlBuilder

class ChannelPreviewMapper(
    private val resourcesProvider: ResourceProvider,
    private val featureToggleManager: FeatureToggleManager,
) {
    fun mapChannels(
        source: List<LiveChannel>,
        checkPurchase: Boolean,
        contentGroupId: String,
        lastSelectedChannelId: String,
    ): List<EpgBasePreview.ChannelBasePreview.ChannelPreview> {
        // Output keeps source order; the index feeds both the position marker and index.
        return source.mapIndexed { index, channel ->
            channel.run {
                // A channel with no image pool or no URL gets an empty image string instead of a
                // built URL.
                val imageUrl = channel.imagePool?.url?.let {
                    ImageUrlBuilder.build(it)
                } ?: ""
                EpgBasePreview.ChannelBasePreview.ChannelPreview(
                    contentGroupId = contentGroupId,
                    uuid = uuid,
                    name = name,
                    image = imageUrl,
                    number = "№ $number",
                    isPurchased = isPurchased,
                    currentProgram = fallbackIfBlank(currentProgram),
                    isFavorite = isFavorite == true,
                    favoriteImage = EpgBasePreview.ChannelBasePreview.ChannelPreview.getIconForPurchased(isFavorite),
                    isProtected = isProtected,
                    isCatchupEnable = isCatchupEnable,
                    isVirtual = isVirtual,
                    isFavoriteContentGroup = contentGroupId == "FAVORITES",
                    isLiveChannel = channel.uuid == lastSelectedChannelId,
                    futureSavedDays = futureSavedDays,
                    pastSavedDays = pastSavedDays,
                    currentProgramFinish = currentProgramFinish,
                    purchaseState = resolvePurchaseState(isPurchased, checkPurchase),
                    adapterPositionMarker = when (index) {
                        // Bottom is checked first, so a one-item list gets Bottom rather than
                        // FirsElementInList; an empty source gives an empty list.
                        source.lastIndex -> EpgBasePreview.AdapterPositionMarker.Bottom
                        0 -> EpgBasePreview.AdapterPositionMarker.FirsElementInList
                        else -> EpgBasePreview.AdapterPositionMarker.Default
                    },
                    index = index,
                )
            }
        }
    }

    /**
     * With the toggle on, only true gives AVAILABLE, and checkPurchase is ignored. With it off,
     * null gives UNKNOWN; otherwise, if checkPurchase is false the result is UNKNOWN, and if it is
     * true then true gives AVAILABLE and false gives BLOCKED.
     */
    private fun resolvePurchaseState(isBlocked: Boolean?, checkPurchase: Boolean): AssetPreview.PurchaseState =
        if (featureToggleManager.isPurchaseStateEnabled()) {
            if (isBlocked == true) {
                AssetPreview.PurchaseState.AVAILABLE
            } else {
                AssetPreview.PurchaseState.UNKNOWN
            }
        } else {
            if (isBlocked == null) {
                AssetPreview.PurchaseState.UNKNOWN
            } else if (checkPurchase) {
                if (isBlocked) {
                    AssetPreview.PurchaseState.AVAILABLE
                } else {
                    AssetPreview.PurchaseState.BLOCKED
                }
            } else {
                AssetPreview.PurchaseState.UNKNOWN
            }
        }

    /**
     * Only null or empty strings fall back to text_empty_tab; a whitespace-only title such as " "
     * is kept.
     */
    private fun fallbackIfBlank(value: String?): String = value
        ?.takeIf { it.isNotEmpty() }
        ?: resourcesProvider.getStringOrEmpty(R.string.text_empty_tab)
}
