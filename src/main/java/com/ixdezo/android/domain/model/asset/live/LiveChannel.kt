package com.ixdezo.android.domain.model.asset.live

import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.asset.MinimalPriceProduct
import com.ixdezo.android.domain.model.asset.PaymentLabel
import com.ixdezo.android.domain.model.asset.StreamAspectRatio
import com.ixdezo.android.domain.model.image.ImagePool

/**
 * A live TV channel: its number, logo and cover, whether the subscriber has it, favours it or must
 * unlock it, how many days of its archive can be watched back, and the program on air now (set when
 * the guide is loaded).
 */
data class LiveChannel(
    override val uuid: String,
    override val name: String,
    val number: Int,
    override val imagePool: ImagePool? = null,
    val cover: String? = null,
    val channelType: ChannelType = ChannelType.REGULAR,
    val isFavorite: Boolean? = null,
    val isPurchased: Boolean? = null,
    val isProtected: Boolean = false,
    val paymentLabel: PaymentLabel? = null,
    val minimalPriceProduct: MinimalPriceProduct? = null,
    val isCatchupEnable: Boolean = false,
    val isFastForwardEnabled: Boolean = false,
    val pastSavedDays: Int = 0,
    val futureSavedDays: Int = 0,
    val streamRatio: StreamAspectRatio = StreamAspectRatio.NOT_DEFINED,
    val preroll: Boolean = false,
    val marking: String? = null,
    var currentProgram: String? = null,
    var currentProgramFinish: Long? = null,
) : Asset() {
    override val type: AssetType get() = AssetType.LIVE_CHANNEL

    val isVirtual: Boolean get() = channelType == ChannelType.VIRTUAL
}
