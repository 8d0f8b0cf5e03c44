package com.ixdezo.android.domain.model.content.preview

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Where a sport event stands: still to come, on air, or recorded. */
sealed class EventState : Parcelable {
    @Parcelize
    data object ComingSoon : EventState()

    @Parcelize
    data object Live : EventState()

    @Parcelize
    data object Recorded : EventState()
}
