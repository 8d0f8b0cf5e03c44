/*
 * Colour resource ids that banner views are drawn with, one constant per role or banner state,
 * read straight from R.color.
 */
package banner.colors

import com.ixdezo.tv.R

/** The colour resources area banners are drawn in. */
object BannerColorIds {
    val primaryColor = R.color.banner_primary
    val secondaryColor = R.color.banner_secondary
    val blockedLinkColor = R.color.banner_blocked_link
    val superPowerState2LinkColor = R.color.banner_super_power_state_2_link
    val nasnagaLinkColor = R.color.banner_nasnaga_link
    val kinoUltraLinkColor = R.color.banner_kino_ultra_link
}
