/*
 * Checks grid model pieces without a screen. The first test sends a VOD card through a Parcel and
 * back. The second checks where GridState's promo banner lookup searches. The third checks how
 * three list diff callbacks tell a changed item from a different item. Robolectric supplies the
 * real Parcel, and the config sets a plain Application so the app's own application class is not
 * started.
 */
package com.ixdezo.tv.ui.main.grid.model

import android.os.Parcel
import app.tv.grid.EpisodePreviewDiffCallback
import app.tv.grid.SeasonGridPreviewDiff
import app.tv.grid.WidgetPreviewDiffCallback
import com.commonWildfire.dto.assets.TvEpisode
import com.commonWildfire.dto.assets.AssetType
import com.ixdezo.android.core.objects.PopcornText
import com.ixdezo.android.core.objects.SpannableBuilder
import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.tv.ui.main.grid.adapters.items.FentaRioBasePreview
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.PromotionBannerRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodGridPreview
import com.ixdezo.tv.ui.main.grid.model.uiModels.SeasonGridPreview
import com.ixdezo.tv.ui.main.grid.model.uiModels.SeasonItemInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.oneplusone.banner.model.TvAreaBannerPreview
import tv.oneplusone.feature.banners.data.models.area_banners.auth_banner.AuthBanner
import tv.oneplusone.feature.banners.data.models.ui_banner_data.BannerImages
import tv.oneplusone.feature.banners.data.models.ui_banner_data.SimpleBannerData

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GridPreviewsTest {

    @Test
    fun aVodCardSurvivesTheParcelWithItsNullableFieldsButNotItsHighlight() {
        // The card sets episodeNumber, pinValidated and viewingPermitted, the fields the asserts
        // read back. highlighted is set after construction, so it is a mutable property outside
        // the constructor.
        val card = VodGridPreview(
            id = "m1", providerName = "p", assetType = AssetType.TvEpisode, images = emptyList(), title = "Film",
            content = SpannableBuilder().appendText("Drama"), plot = "plot", lastLocation = 30, duration = 90,
            availability = "", availabilityColor = 0, episodeNumber = 5, playInfo = SpannableBuilder(),
            ratingInfo = SpannableBuilder("7/10"), ageRating = "16+", pinProtected = false, contentGroupId = "g1",
            contentGroupType = ContentGroup.Type.values().first(), isOnboarding = false, pinValidated = null,
            viewingPermitted = false, contentForAutoPlayNextMovie = SpannableBuilder(),
        ).apply { highlighted = true }

        val parcel = Parcel.obtain()
        card.writeToParcel(parcel, 0)
        // The read must start from position 0; without the rewind, createFromParcel would begin at
        // the end of the written data.
        parcel.setDataPosition(0)
        val restored = VodGridPreview.CREATOR.createFromParcel(parcel)

        // 5 goes in and 5 must come back, so the episode number is written and read in matching
        // order.
        assertEquals(5, restored.episodeNumber)
        // A null pinValidated must come back as null, not false.
        assertNull(restored.pinValidated)
        assertEquals(false, restored.viewingPermitted)
        // The spannable fields are compared by their text, since a restored span object is a new
        // instance.
        assertEquals("Drama", restored.content.toString())
        assertEquals("7/10", restored.ratingInfo.toString())
        // highlighted was true before writing and is false after reading, so it is not part of the
        // parcel.
        assertFalse(restored.highlighted)
        // type is derived from the TvEpisode asset type as "tvshow", not copied from a field.
        assertEquals("tvshow", restored.type)
    }

    @Test
    fun aPromoBannerIsFoundOnlyInTheFirstItemOfThePromotionRow() {
        val data = SimpleBannerData(PopcornText("Sign in"), PopcornText(""), BannerImages(), PopcornText("OK"), PopcornText("No"))
        val banner = TvAreaBannerPreview.AuthBannerPreview(AuthBanner(data))
        val first = PromotionBannerRowPreview(listOf(banner))
        // The banner sits in the first promotion item of the only row.
        val state = GridState(listOf(GridBaseRowPreview.PromotionBannersRowPreview(listOf(first))), sizeState = GridState.State.FILLED)

        // assertSame requires the very banner object back. The auth banner preview answers to
        // "AuthPromoOrderId", and any other id finds nothing.
        assertSame(banner, state.findPromoBanner("AuthPromoOrderId"))
        assertNull(state.findPromoBanner("other"))
        // Here the first promotion item is empty and the banner is in the second one.
        val second = GridState(
            listOf(GridBaseRowPreview.PromotionBannersRowPreview(listOf(PromotionBannerRowPreview(emptyList()), first))),
            sizeState = GridState.State.FILLED,
        )
        // Nothing is found here, so the lookup reads only the first promotion item.
        assertNull(second.findPromoBanner("AuthPromoOrderId"))
    }

    @Test
    fun theListDiffsRebindAnItemWhoseStateChangesAndKeepOtherItemsApart() {
        // Seasons: the selected season, now unselected, is the same season rebound; two unselected seasons stay two.
        val season1 = SeasonGridPreview("Season ", true, 1, SeasonItemInfo("1", "", ""))
        val unselected = season1.copy(isSelected = false)
        val seasons = SeasonGridPreviewDiff.createDiffCallback()
        // The same item with other contents makes DiffUtil rebind the row in place instead of
        // removing and inserting it.
        assertTrue(seasons.areItemsTheSame(season1, unselected) && !seasons.areContentsTheSame(season1, unselected))
        // Changing the season number makes a different item, so two unselected seasons are not
        // merged.
        assertFalse(seasons.areItemsTheSame(unselected, unselected.copy(seasonNumber = 2)))
        // Any preview with an id (show-more and security-mode cards): the same id with other fields is rebound.
        val widgets = WidgetPreviewDiffCallback.create()
        // The same season pair is fed to the generic callback to show it compares ids, not the
        // season type.
        assertTrue(widgets.areItemsTheSame(season1, unselected) && !widgets.areContentsTheSame(season1, unselected))
        // Episodes: one whose progress or selection changes is the same episode, rebound.
        val episode = FentaRioBasePreview.EpisodePreview(TvEpisode().apply { id = "e1" }, false, "", 0, imageList = mutableListOf())
        val episodes = EpisodePreviewDiffCallback.createDiffCallback()
        // Each variant changes one field only: 0 becomes 60 for lastLocation, or false becomes
        // true for selection.
        for (changed in listOf(episode.copy(lastLocation = 60), episode.copy(isSelected = true))) {
            assertTrue(episodes.areItemsTheSame(episode, changed) && !episodes.areContentsTheSame(episode, changed))
        }
    }
}
