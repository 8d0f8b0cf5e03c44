/*
 * Builds a fixed list of synthetic, non-landing content areas for profile, search, settings, promo
 * code and apps, with titles taken from string resources. The fourth constructor argument gets
 * extreme int values: Integer.MIN_VALUE for profile, -Integer.MAX_VALUE for search,
 * Integer.MAX_VALUE for settings and promo code, and Integer.MAX_VALUE - 1 for apps.
 */
package com.ixdezo.tv.util

import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.android.domain.model.content.LandingPageStatus
import com.ixdezo.tv.R
import com.ixdezo.tv.util.manufacture.DeviceManufacturer
import resources.ResourceProvider

class ContentAreaProvider(
    private val resourcesProvider: ResourceProvider,
    private val manufacture: DeviceManufacturer
) {
    /**
     * Returns null when the manufacturer reports no app store URL. The URL is only checked here
     * and is never stored in the area.
     */
    private fun buildAppsArea(): ContentArea? {
        val appStoreUrl = manufacture.getAppStoreUrl()
        return if (appStoreUrl != null) {
            ContentArea(
                "",
                "APPS",
                resourcesProvider.getStringOrEmpty(R.string.apps),
                Integer.MAX_VALUE - 1,
                "null",
                type = ContentArea.Type.SYNTHETIC,
                landingPage = LandingPageStatus.NON_LANDING
            )
        } else null
    }

    /**
     * Always returns five entries in this order. The fifth entry is null when there is no app
     * store URL, so callers must handle a null last element.
     */
    fun getContentAreas(): List<ContentArea?> {
        val profileArea = ContentArea(
            "",
            "PROFILE",
            resourcesProvider.getStringOrEmpty(R.string.profiles),
            Integer.MIN_VALUE,
            resourcesProvider.getStringOrEmpty(R.string.video_asset_feature_id),
            type = ContentArea.Type.SYNTHETIC,
            landingPage = LandingPageStatus.NON_LANDING
        )
        // -Integer.MAX_VALUE equals Integer.MIN_VALUE + 1, so search's value sits one above
        // profile's.
        val searchArea = ContentArea(
            "",
            "SEARCH",
            resourcesProvider.getStringOrEmpty(R.string.search),
            -Integer.MAX_VALUE,
            resourcesProvider.getStringOrEmpty(R.string.the_movie_of_choice_id),
            type = ContentArea.Type.SYNTHETIC,
            landingPage = LandingPageStatus.NON_LANDING
        )
        // The fifth argument is the literal text "null", not a null reference, and the apps area
        // uses the same text.
        val settingsArea = ContentArea(
            "",
            "SETTINGS",
            resourcesProvider.getStringOrEmpty(R.string.settings),
            Integer.MAX_VALUE,
            "null",
            type = ContentArea.Type.SYNTHETIC,
            landingPage = LandingPageStatus.NON_LANDING
        )
        // Promo code shares Integer.MAX_VALUE with settings, so that value is duplicated within
        // the list.
        val promoCodeArea = ContentArea(
            "",
            "PROMO_CODE",
            resourcesProvider.getStringOrEmpty(R.string.promo_code_hint),
            Integer.MAX_VALUE,
            resourcesProvider.getStringOrEmpty(R.string.free_channel_id),
            type = ContentArea.Type.SYNTHETIC,
            landingPage = LandingPageStatus.NON_LANDING
        )
        return listOf(profileArea, searchArea, settingsArea, promoCodeArea, buildAppsArea())
    }
}
