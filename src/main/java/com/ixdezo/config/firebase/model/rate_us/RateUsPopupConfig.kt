package com.ixdezo.config.firebase.model.rate_us

/** Remote "rate_us_popup_config": whether the rate-us pop-up shows, and after how many views. */
data class RateUsPopupConfig(
    val enabled: Boolean = false,
    val showAfterViews: Int = 0
) {
    companion object {
        fun defaultValue() = RateUsPopupConfig()
    }
}
