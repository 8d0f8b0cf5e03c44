package com.ixdezo.config.firebase.model.catfish

import com.ixdezo.android.core.objects.PopcornTimePeriod
import java.util.concurrent.TimeUnit

/** How long a closed promo catfish banner stays hidden: by default, and per banner name. */
data class PromoCatfishBannerLockedUpPeriod(
    val periodMillis: Long,
    val periodMap: Map<String, PopcornTimePeriod> = emptyMap(),
) {
    companion object {
        /** One day, used when the remote map is missing, empty or unreadable. */
        fun defaultValue() = PromoCatfishBannerLockedUpPeriod(TimeUnit.DAYS.toMillis(1))
    }
}
