package com.ixdezo.tv.ui.profile.subscription.payment.model

import android.os.Parcelable
import com.ixdezo.tv.App
import com.ixdezo.tv.R
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.android.domain.model.menu.service.Tariff
import com.ixdezo.tv.ui.voting.VoteMetaData
import kotlinx.parcelize.Parcelize

/**
 * A completed payment as the thank-you screens show it: the texts, the order paid for, the offer id
 * the voting step gets, its vote data and, for long terms, the tariff whose total was paid.
 */
@Parcelize
data class SuccessPaymentData(
    val description: String = "",
    val title: String? = null,
    val imageRes: Int? = null,
    val orderId: String = "",
    val isGift: Boolean = false,
    val availableOrder: AvailableOrder? = null,
    val secondaryText: String? = null,
    val extraText: String? = null,
    val voteMetaData: VoteMetaData? = null,
    val tariff: Tariff? = null,
    val pollingVoteUuid: String? = null,
    val headline: String = "",
    val textUnderButton: String? = null,
    val isClosePopUpBtnVisible: Boolean = false,
    val pollingButtonText: String? = null,
    val buttonIcon: Int? = null,
) : Parcelable {
    /** The tariff whose total was paid, if any. */
    val priceSummary: Tariff? get() = tariff

    /** Whether the payment comes with a poll to vote in. */
    val isVotingAvailable: Boolean get() = pollingVoteUuid != null

    /** The main action's label: the poll's when there is one, else the text under the button, else Play (as the thank-you page has it). */
    val buttonText: String get() = pollingButtonText ?: textUnderButton?.ifEmpty { null } ?: App.context.getString(R.string.start_playing)
}
