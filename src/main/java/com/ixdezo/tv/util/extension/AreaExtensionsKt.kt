/*
 * Classifies a content area by its id string, after upper-casing it and turning spaces and dashes
 * into underscores, so "tv shows" and "TV-SHOWS" both read as "TV_SHOWS". toSection maps that form
 * onto a section, with the landing-page status taking precedence over the id. The is* checks
 * compare against the same normalized form. isLiveArea instead goes through toSection, so the
 * landing status and the shared LIVE mapping apply to it.
 */
package com.ixdezo.tv.util.extension

import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.android.domain.model.content.LandingPageStatus
import com.brimetec.domain.model.content.AreaId

fun ContentArea.isLandingArea(): Boolean {
    return landingPage == LandingPageStatus.LANDING
}

/**
 * Several ids share one section (MYVIDEO_KIDS goes to MY_AREA, LIVE_KIDS and LIVE_CHANNELS both go
 * to LIVE), and any unlisted id gives UNDEFINED; for example "my-area" normalizes to "MY_AREA" and
 * maps to MY_AREA.
 */
fun ContentArea.toSection(): AreaId.Section {
    return when {
        // Landing status wins over the id: an area with id "SETTINGS" that is marked as landing
        // maps to M_LANDING_PAGE.
        landingPage == LandingPageStatus.LANDING -> AreaId.Section.M_LANDING_PAGE
        else -> when (areaId.uppercase().replace(" ", "_").replace("-", "_")) {
            "TV_SHOWS" -> AreaId.Section.PROGRAMMES
            "SETTINGS" -> AreaId.Section.SETTINGS
            "MY_AREA" -> AreaId.Section.MY_AREA
            "MOVIES" -> AreaId.Section.MOVIES
            "SEARCH" -> AreaId.Section.SEARCH
            "SERIES" -> AreaId.Section.SERIES
            "EDUCATION" -> AreaId.Section.EDUCATION
            "M_LANDING_PAGE" -> AreaId.Section.M_LANDING_PAGE
            "MYVIDEO_KIDS" -> AreaId.Section.MY_AREA
            "LIVE_KIDS" -> AreaId.Section.LIVE
            "APPS" -> AreaId.Section.APPS
            "ADULT" -> AreaId.Section.ADULT
            "SPORT" -> AreaId.Section.SPORT
            "PROFILE" -> AreaId.Section.PROFILE
            "CARTOONS" -> AreaId.Section.CARTOONS
            "PROFILE_ANONYMOUS" -> AreaId.Section.PROFILE_ANONYMOUS
            "PROMO_CODE" -> AreaId.Section.PROMO_CODE
            "PREMIERES" -> AreaId.Section.PREMIERES
            "LIVE_CHANNELS" -> AreaId.Section.LIVE
            else -> AreaId.Section.UNDEFINED
        }
    }
}

/**
 * Like the other id checks below, this ignores landingPage, so a landing area with this id still
 * returns true although toSection would give M_LANDING_PAGE.
 */
fun ContentArea.isSettingsArea(): Boolean {
    return getNormalizedAreaId() == "SETTINGS"
}

fun ContentArea.isProfileArea(): Boolean {
    return getNormalizedAreaId() == "PROFILE"
}

fun ContentArea.isPromoCodeArea(): Boolean {
    return getNormalizedAreaId() == "PROMO_CODE"
}

fun ContentArea.isSearchArea(): Boolean {
    return getNormalizedAreaId() == "SEARCH"
}

fun ContentArea.isGalreVia(): Boolean {
    return getNormalizedAreaId() == "SPORT"
}

fun ContentArea.isAppsArea(): Boolean {
    return getNormalizedAreaId() == "APPS"
}

/**
 * Accepts the same two ids that toSection maps to MY_AREA.
 */
fun ContentArea.isMyArea(): Boolean {
    return getNormalizedAreaId() == "MY_AREA" ||
            getNormalizedAreaId() == "MYVIDEO_KIDS"
}

/**
 * False for a landing area even when its id is LIVE_KIDS or LIVE_CHANNELS, because toSection
 * checks the landing status first.
 */
fun ContentArea.isLiveArea(): Boolean {
    return toSection() == AreaId.Section.LIVE
}

// Upper-cases the area id and turns spaces and dashes into underscores.
fun ContentArea.getNormalizedAreaId(): String {
    // Only spaces and dashes are replaced; other separators such as dots stay as they are.
    return areaId.uppercase().replace(" ", "_").replace("-", "_")
}
