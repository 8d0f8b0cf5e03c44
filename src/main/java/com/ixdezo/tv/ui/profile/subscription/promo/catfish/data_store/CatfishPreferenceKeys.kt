package com.ixdezo.tv.ui.profile.subscription.promo.catfish.data_store

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

/** The key the catfish banners' last show times are kept under (one JSON map). */
object CatfishPreferenceKeys {
    fun bannerTimeMapKey(): Preferences.Key<String> = stringPreferencesKey("catfish_banner_time_map")
}
