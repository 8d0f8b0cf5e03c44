package com.ixdezo.tv.ui.profile.subscription.promo.catfish.data_store

import androidx.datastore.preferences.core.stringPreferencesKey

/** Keys of the catfish banners' store. */
object CatfishPreferenceKeys {
    /** Each banner's last show time, as one JSON map from banner key to epoch millis. */
    fun bannerTimeMapKey() = stringPreferencesKey("catfish_banner_times")
}
