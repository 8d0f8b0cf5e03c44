/*
 * Drives the asset-info binder that AssetInfoModule provides under Robolectric. Each test creates
 * a holder, binds a VodInfoItemPreview and idles the main looper so the deferred bind runs. It
 * then reads the AssetInfoBinding found as the holder's owner. The first test checks texts,
 * counts, visibilities and watch progress; the second rebinds one holder to check that a hidden
 * play button comes back.
 */
package assetinfo.adapter

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binders.di.AssetInfoModule
import com.commonWildfire.dto.assets.AssetType
import com.ixdezo.android.core.objects.SpannableBuilder
import com.ixdezo.tv.base.adapter.clickAction.assetDetails.AssetDetailsAction
import com.ixdezo.tv.base.adapter.clickAction.assetDetails.AssetPlayButtonAction
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.main.grid.model.uiModels.GridAssetInfo
import com.ixdezo.tv.ui.main.grid.model.uiModels.assetDetailsItem.AssetDetailsAdditionalInfo
import com.ixdezo.tv.ui.main.grid.model.uiModels.assetDetailsItem.AssetDetailsControlPanelData
import com.ixdezo.tv.ui.main.grid.model.uiModels.assetDetailsItem.AssetInfoItemPreview
import databinding.AssetInfoBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import resources.ResourceProvider

/**
 * Robolectric supplies the application, resources and main looper that the binder's views need.
 */
@RunWith(RobolectricTestRunner::class)
class AssetInfoItemAdapterTest {

    @Test
    fun theInfoRowShowsTheAssetsTextsCountsAndTimeLeftOfAPartlyWatchedMovie() {
        val app = RuntimeEnvironment.getApplication()
        // The data graph provides the user-type provider and the in-memory auth storage that the
        // binder is built with.
        val data = AppComponent(app).data
        val adapter = AssetInfoModule().provideAssetInfoBinder(ResourceProvider(app), data.userTypeProvider, data.authInMemoryStorage)
        // The holder gets a bare FrameLayout as its parent.
        val holder = adapter.createViewHolder(LayoutInflater.from(app), FrameLayout(app), false)
        // Title Dune, description, HD play info, rating 8.0 and age 16+; a Continue action at 33;
        // 12 likes; and 1800 of 5400 seconds watched.
        val preview = AssetInfoItemPreview.VodInfoItemPreview(
            GridAssetInfo("Dune", "2021 | Sci-fi", "A desert planet.", SpannableBuilder("HD"), "8.0", "16+"),
            AssetDetailsControlPanelData.VodControlPanelData(
                AssetDetailsAction.AssetPlay(AssetPlayButtonAction.CONTINUE, "Continue", 33),
                isFavorite = true, likeAmount = 12, dislikeAmount = 3, isLiked = true, isDisliked = false,
                notRecommended = false, advertisingDownloads = false
            ),
            AssetDetailsAdditionalInfo.VodDetailsAdditionalInfo(AssetType.Movie, emptyList(), 1800, 5400, 0, 0),
            "asset-1"
        )
        // The binder must accept this preview kind before it is bound.
        assertTrue(adapter.canHandle(preview))

        // Bound before the layout is inflated: the bind waits for the view and runs once it is in.
        adapter.bind(preview, holder, 0)
        // Runs the deferred bind; without this idle, the views read below would not yet be filled.
        shadowOf(Looper.getMainLooper()).idle()

        // splitRow holds the texts and rating, and keypad holds the buttons and progress views.
        val binding = holder.owner as AssetInfoBinding
        val row = binding.splitRow
        // The title lands in secondTextView and the description in firstTextView.
        assertEquals("Dune", row.secondTextView.text.toString())
        assertEquals("A desert planet.", row.firstTextView.text.toString())
        assertEquals("8.0", row.headerBinding.imdbRating.text.toString())
        // A rating value makes the IMDb icon visible.
        assertEquals(View.VISIBLE, row.headerBinding.imdbImage.visibility)
        assertEquals("16+", row.footerBinding.ageRatingText.text.toString())
        assertEquals("HD", row.footerBinding.playInfoText.text.toString())
        // The play button shows the action's label, and the like button shows likeAmount as text.
        assertEquals("Continue", binding.keypad.btnPlay.text.toString())
        assertEquals("12", binding.keypad.btnLike.text.toString())
        // With advertisingDownloads false, that button is hidden; keyButton8 is hidden for this
        // preview as well.
        assertEquals(View.GONE, binding.keypad.btnAdvertisingDownloads.visibility)
        assertEquals(View.GONE, binding.keypad.keyButton8.visibility)
        // 5400 s long, watched to 1800 s: one hour is left.
        assertEquals(View.VISIBLE, binding.keypad.rowLayout3.visibility)
        // The progress text starts with Watched, and the bar shows the 33 carried by the play
        // action.
        assertTrue(binding.keypad.progressIndicatorText.text.startsWith("Watched"))
        assertEquals(33, binding.keypad.assetWatchProgress.progress)
    }

    /** A holder that showed an asset with nothing to play shows the play button again for the next asset that has one. */
    @Test
    fun aRecycledRowShowsThePlayButtonAgainForAnAssetThatCanBePlayed() {
        // Same setup as the first test; the one holder is bound twice, as a recycled row would be.
        val app = RuntimeEnvironment.getApplication()
        val data = AppComponent(app).data
        val adapter = AssetInfoModule().provideAssetInfoBinder(ResourceProvider(app), data.userTypeProvider, data.authInMemoryStorage)
        val holder = adapter.createViewHolder(LayoutInflater.from(app), FrameLayout(app), false)
        // Only the play action differs between the two previews; watched time is 0 of 5400.
        fun preview(play: AssetPlayButtonAction) = AssetInfoItemPreview.VodInfoItemPreview(
            GridAssetInfo("Dune", "2021 | Sci-fi", "A desert planet.", SpannableBuilder("HD"), "8.0", "16+"),
            AssetDetailsControlPanelData.VodControlPanelData(
                AssetDetailsAction.AssetPlay(play, "Play", 0),
                isFavorite = false, likeAmount = 0, dislikeAmount = 0, isLiked = false, isDisliked = false,
                notRecommended = false, advertisingDownloads = false
            ),
            AssetDetailsAdditionalInfo.VodDetailsAdditionalInfo(AssetType.Movie, emptyList(), 0, 5400, 0, 0),
            "asset-1"
        )

        // NONE hides the play button.
        adapter.bind(preview(AssetPlayButtonAction.NONE), holder, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val binding = holder.owner as AssetInfoBinding
        assertEquals(View.GONE, binding.keypad.btnPlay.visibility)

        // Binding CONTINUE into the same holder must set the button visible again. Its label is
        // the action's text, Play, not the action kind.
        adapter.bind(preview(AssetPlayButtonAction.CONTINUE), holder, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, binding.keypad.btnPlay.visibility)
        assertEquals("Play", binding.keypad.btnPlay.text.toString())
    }
}
