package com.ixdezo.config.firebase.model.catfish

import java.util.concurrent.TimeUnit

/** How long a closed promo catfish banner stays hidden. */
data class PromoCatfishBannerLockedUpPeriod(val periodMillis: Long) {
    companion object {
        /** One day, used when the remote map is missing, empty or unreadable. */
        fun defaultValue() = PromoCatfishBannerLockedUpPeriod(TimeUnit.DAYS.toMillis(1))
    }
}
