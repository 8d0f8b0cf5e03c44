package tv.oneplusone.player.ui.tv.domain.model.live

import android.os.Parcelable
import com.ixdezo.android.domain.model.content.preview.AssetPreview
import kotlinx.parcelize.Parcelize

/** What the EPG needs to know of a program's channel: catch-up, virtual (archive always open), group, purchase, protection. */
@Parcelize
data class ChannelAdditionalInfo(
    val channelId: String,
    val isCatchupEnable: Boolean,
    val isVirtual: Boolean,
    val contentGroupId: String,
    val purchaseState: AssetPreview.PurchaseState,
    val isProtected: Boolean
) : Parcelable {
    /** The channel is not bought: its programmes can only be opened live, where its purchase is offered. */
    val isRestricted: Boolean get() = purchaseState == AssetPreview.PurchaseState.BLOCKED

    /** Without an archive there is nothing to seek back into. */
    val isSeekRestricted: Boolean get() = !isCatchupEnable

    /** The channel is open to the viewer. */
    val isAvailable: Boolean get() = purchaseState == AssetPreview.PurchaseState.AVAILABLE
}
