package com.brimetec.domain.model.content

/**
 * A content area's id, and the app section it stands for: the id upper-cased, spaces and dashes
 * turned into underscores, then matched the way ContentArea.toSection matches it; unknown ids give
 * UNDEFINED.
 */
data class AreaId(val id: String) {
    val section: Section
        get() = SECTIONS[id.uppercase().replace(" ", "_").replace("-", "_")] ?: Section.UNDEFINED

    enum class Section {
        PROGRAMMES, SETTINGS, MY_AREA, MOVIES, SEARCH, SERIES, EDUCATION, M_LANDING_PAGE, LIVE, APPS,
        ADULT, SPORT, PROFILE, CARTOONS, PROFILE_ANONYMOUS, PROMO_CODE, PREMIERES, UNDEFINED
    }

    private companion object {
        val SECTIONS = listOf(
            Section.SETTINGS, Section.MY_AREA, Section.MOVIES, Section.SEARCH, Section.SERIES,
            Section.EDUCATION, Section.M_LANDING_PAGE, Section.APPS, Section.ADULT, Section.SPORT,
            Section.PROFILE, Section.CARTOONS, Section.PROFILE_ANONYMOUS, Section.PROMO_CODE, Section.PREMIERES,
        ).associateBy { it.name } + mapOf(
            "TV_SHOWS" to Section.PROGRAMMES,
            "MYVIDEO_KIDS" to Section.MY_AREA,
            "LIVE_KIDS" to Section.LIVE,
            "LIVE_CHANNELS" to Section.LIVE,
        )
    }
}
