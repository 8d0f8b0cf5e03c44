package com.ixdezo.android.domain.model.billing

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the top-up dialog shows: the account's balance (empty for none) and the number to top up. */
@Parcelize
data class AccountReplenishmentDialogData(val balance: String, val phoneNumber: String? = null) : Parcelable
