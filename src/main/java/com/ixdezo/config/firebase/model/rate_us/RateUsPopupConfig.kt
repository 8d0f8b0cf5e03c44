package com.ixdezo.config.firebase.model.rate_us

/** Remote "rate_us_popup_config" (read by the rate-us pop-up). */
class RateUsPopupConfig {
    companion object {
        fun defaultValue() = RateUsPopupConfig()
    }
}
