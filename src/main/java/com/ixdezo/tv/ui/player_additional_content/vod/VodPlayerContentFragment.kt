/*
 * Shows VOD content next to the player by adding season and episode widget rows after the base
 * grid rows. It observes the view model's seasons flow and pushes changed lists into the grid
 * controller's first season and episode adapters. It observes the error flow and passes errors to
 * the error handler. A click on a VOD preview opens asset detail, and a click on an episode
 * preview resets the scroll only if the callback reports that the episode is available. Loading
 * starts in onShown and stops in onScreenHidden, and every key event is consumed.
 */
package com.ixdezo.tv.ui.player_additional_content.vod

import widget.click.ClickSource
import app.error.ErrorHandler
import androidx.fragment.app.viewModels
import com.ixdezo.tv.analytics.firebase.listener.NavigationTypeLocation
import com.ixdezo.tv.base.player.ControlGlueTimerManager
import com.ixdezo.tv.ui.main.grid.adapters.items.FentaRioBasePreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodGridPreview
import com.ixdezo.tv.ui.main.navigation.models.GridAssetDetailNavigationData
import com.ixdezo.tv.util.extension.observeFlowCreated
import com.ixdezo.tv.util.extension.observeStateFlowCreated
import com.brimetec.domain.navigation.AssetId
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.grid.widget.ListCompositeWidget
import app.grid.widget.EpisodeCompositeWidget
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.BaseWidget
import tv.oneplusone.core.ui.tv.utils.isUpKeyDown
import android.view.KeyEvent
import com.ixdezo.tv.ui.main.grid.model.uiModels.TvShowWrapper
import binders.SeasonsBinder
import app.tv.grid.GridRowController

@AndroidEntryPoint
class VodPlayerContentFragment : Hilt_VodPlayerContentFragment<VodPlayerContentViewModel>() {
    @Inject
    lateinit var controlGlueTimerManager: ControlGlueTimerManager

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var seasonsItemWidget: ListCompositeWidget

    @Inject
    lateinit var episodeItemWidget: EpisodeCompositeWidget

    override val viewModel: VodPlayerContentViewModel by viewModels()

    override fun onContentSetup() {
        // DO NOTHING
    }

    override fun getRows(): List<BaseWidget> {
        // The season and episode widgets are appended, so they come after all base rows.
        return super.getRows() + listOf(seasonsItemWidget, episodeItemWidget)
    }

    override fun observeContent() {
        super.observeContent()
        // Both flows are observed against the view lifecycle, so observation follows the
        // fragment's view and not the fragment itself.
        viewModel.seasonsStateFlow.observeFlowCreated(viewLifecycleOwner, ::observeSeasonsState)
        viewModel.errorStateFlow.observeStateFlowCreated(viewLifecycleOwner, ::observeErrorState)
    }

    override fun onItemClick(item: WidgetPreview, itemClickAction: ClickSource) {
        when (item) {
            is VodGridPreview -> {
                // When there is no callback, no navigation happens, but the info panel is still
                // hidden below.
                playerContentFragmentCallback?.run {
                    navigateToAssetDetail(
                        GridAssetDetailNavigationData(
                            AssetId(item.id),
                            type = item.type,
                            contentGroupId = item.contentGroupId,
                            navigationTypeLocation = NavigationTypeLocation.CONTENT_GROUP
                        )
                    )
                }
                hideInfoPanel()
            }

            is FentaRioBasePreview.EpisodePreview -> {
                // The scroll reset and timer restart happen only when a callback exists and
                // reports the episode as available; in any other case the click has no effect.
                playerContentFragmentCallback?.takeIf { it.isEpisodeAvailable(item.episode) }?.let {
                    resetScrollPosition()
                    controlGlueTimerManager.restartTimer()
                }
            }

            else -> {
                // do nothing
            }
        }
    }

    override fun onScreenHidden() {
        // Loading is stopped before the base class handles the hide.
        viewModel.stopLoading()
        super.onScreenHidden()
    }

    fun onShown() {
        // Public and not an override, so its caller must start loading; it pairs with the
        // stopLoading call in onScreenHidden.
        viewModel.startLoading()
    }

    private fun observeSeasonsState(state: TvShowWrapper) {
        // The flags are cleared on the wrapper itself after each submit, so a repeated emission of
        // the same object does not submit the lists again.
        if (state.episodesUpdated) {
            (gridAdapter as GridRowController).firstEpisodeAdapter?.submitList(state.episodes.items)
            state.episodesUpdated = false
        }
        if (state.seasonsUpdated) {
            // The binder runs on the controller before the season rows are pushed to the first
            // season adapter.
            SeasonsBinder.bind(state.seasons, gridAdapter as GridRowController)
            (gridAdapter as GridRowController).firstSeasonAdapter?.submitList(state.seasons.items)
            // The seasons are bound to the controller and pushed to the adapter at most once per
            // update.
            state.seasonsUpdated = false
        }
    }

    private fun observeErrorState(e: Throwable) {
        // requireContext throws if the fragment is not attached when an error arrives.
        errorHandler.handle(requireContext(), e)
    }

    override fun onKeyEvent(event: KeyEvent): Boolean {
        // Only the up key does anything, which is to move focus; all other keys are still
        // swallowed.
        if (isUpKeyDown(event)) {
            onFocusUp()
        }
        // Returns true for every event, so no key reaches other handlers, whether or not it was
        // up.
        return true // return to consume
    }

    companion object {
        /**
         * Creates the fragment with no arguments, because it takes its data from the view model
         * and the callback.
         */
        fun newInstance() = VodPlayerContentFragment()
    }
}
