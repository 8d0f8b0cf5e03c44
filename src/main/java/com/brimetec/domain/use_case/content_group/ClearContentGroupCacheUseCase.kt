/*
 * Signals content group cache invalidation when an asset's purchase flag differs from the one held
 * for the same asset.
 */
package com.brimetec.domain.use_case.content_group

import com.ixdezo.android.data.cache.policy.InvalidateReason
import com.brimetec.domain.network.model.wildfire.Asset
import com.brimetec.util.AssetPurchasedHolder
import com.brimetec.util.ClearContentGroupCacheListener

class ClearContentGroupCacheUseCase(
    private val assetPurchasedHolder: AssetPurchasedHolder,
    private val clearContentGroupCacheListener: ClearContentGroupCacheListener
) {

    fun clearCGCacheIfPurchaseChanged(asset: Asset) {
        // Nothing happens when no item is held or the held item has another id. After the event is
        // emitted, the holder is cleared.
        if ((assetPurchasedHolder.getItem()?.id == asset.id) && (assetPurchasedHolder.getItem()?.purchased != asset.purchased)) {
            clearContentGroupCacheListener.emitEvent(InvalidateReason.ASSETS_API)
            assetPurchasedHolder.clear()
        }
    }

}
