/*
 * Flags a live channel as needing purchase only for a signed-in user when it has a minimal-price
 * product and isn't marked purchased.
 */
package com.ixdezo.tv.ui.live

import com.ixdezo.android.domain.model.asset.live.LiveChannel
import com.brimetec.domain.auth.AuthInMemoryStorage

class ChannelPurchaseChecker(
    private val authStorage: AuthInMemoryStorage
) {
    fun requiresPurchase(liveChannel: LiveChannel): Boolean {
        if (!authStorage.isAuth()) return false
        // A null isPurchased counts as not bought.
        return liveChannel.minimalPriceProduct != null && liveChannel.isPurchased != true
    }
}
