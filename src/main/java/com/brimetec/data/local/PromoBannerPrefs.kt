/*
 * Keeps one integer, the promo banner's later count, under a single preferences key.
 */
package com.brimetec.data.local

import android.content.SharedPreferences
import settings.PromoBannerPreferences

/** The promo banner's "later" count in the user's preferences file. */
class PromoBannerPrefs(private val preferences: SharedPreferences) : PromoBannerPreferences {
    /**
     * Reads 0 until a count is saved. The apply call updates memory at once and writes to disk in
     * the background.
     */
    override val promoBannerInteraction: Int get() = preferences.getInt(KEY, 0)

    override fun savePromoBannerInteraction(laterCount: Int) {
        preferences.edit().putInt(KEY, laterCount).apply()
    }

    private companion object {
        const val KEY = "promo_banner_interaction"
    }
}
