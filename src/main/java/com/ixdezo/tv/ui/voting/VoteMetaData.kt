package com.ixdezo.tv.ui.voting

import android.os.Parcelable
import com.ixdezo.android.voting.model.Variant
import com.ixdezo.android.voting.model.Voting
import kotlinx.parcelize.Parcelize

/**
 * What a vote purchase carries from the vote screen through payment: the voting and answer voted
 * for, the texts shown, the price per number of votes (keyed by the number picked, the seek bar's
 * progress), the number picked and, once paid, the order's poll id.
 */
@Parcelize
data class VoteMetaData(
    val votingId: String,
    val orderId: String,
    val assetId: String,
    val title: String,
    val voteType: String,
    val votesUnit: String,
    val orderButtonText: String,
    val priceLabel: String,
    val currency: String,
    val prices: Map<Int, Float>,
    val index: Int,
    val variant: Variant? = null,
    val voting: Voting? = null,
    val currentProgress: Int = 0,
    val pollUUId: String? = null,
) : Parcelable {
    val variantId: String get() = variant?.id.orEmpty()

    /** The prices and the number picked, under the names the payment flow reads them by. */
    val votePrices: Map<Int, Float> get() = prices
    val voteCount: Int get() = currentProgress
    val selectedId: Int get() = currentProgress
}
