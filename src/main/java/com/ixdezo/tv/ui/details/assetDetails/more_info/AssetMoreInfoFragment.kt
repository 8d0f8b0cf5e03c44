/*
 * Shows the "more info" screen for a VOD or sport-event asset as Compose content inside a
 * view-binding layout, and lets the user play that asset's trailer. The view model exposes the
 * screen state as a flow, which the fragment renders. Trailer playback runs through the view
 * model's shared trailer state manager. Playing a trailer hides the root view and switches the
 * window state to AUDIO_MOTION_FOCUS. A back press while the trailer plays stops it and restores
 * the view and focus; otherwise it pops the back stack, and an ENDED play state also restores the
 * view and focus.
 */
package com.ixdezo.tv.ui.details.assetDetails.more_info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.logging.Logger
import com.ixdezo.tv.R
import com.ixdezo.tv.databinding.FragmentAssetMoreInfoBinding
import com.ixdezo.tv.ui.details.assetDetails.more_info.navigation_models.AssetMoreInfoModel
import com.ixdezo.tv.ui.main.grid.model.PlayTrailerState
import com.ixdezo.tv.ui.main.grid.model.TrailerPlayState
import com.ixdezo.tv.ui.main.grid.model.TrailerViewWindowState
import com.ixdezo.tv.ui.main.image_helper.HomeBackgroundViewState
import com.ixdezo.tv.util.extension.fromHtml
import com.ixdezo.tv.util.extension.observeFlowStarted
import com.ixdezo.tv.util.manager.loader.LoaderState
import kotlin.properties.Delegates

class AssetMoreInfoFragment : Hilt_AssetMoreInfoFragment() {

    companion object {
        /**
         * The model goes into the arguments bundle under "asset_more_info", so it is kept when the
         * fragment is recreated; bundleOf throws if the model's runtime type is not a type a
         * Bundle can hold.
         */
        fun newInstance(details: AssetMoreInfoModel): AssetMoreInfoFragment = AssetMoreInfoFragment().apply {
            arguments = bundleOf("asset_more_info" to details)
        }
    }

    private val viewModel by viewModels<AssetMoreInfoViewModel>()

    /**
     * Reading this before onCreateView assigns it throws IllegalStateException, and it is
     * reassigned each time a new view is created.
     */
    private var binding: FragmentAssetMoreInfoBinding by Delegates.notNull()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The callback is bound to viewLifecycleOwner, so it is removed when the view is destroyed
        // and added again for each new view.
        registerBackCallback()
        super.onCreateView(inflater, container, savedInstanceState)
        viewModel.setVodMoreInfoModel()
        binding = FragmentAssetMoreInfoBinding.inflate(inflater, container, false)

        binding.composeView.apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, which ties
            // it to the fragment's view rather than to the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaterialTheme {
                    // Collection runs only while the lifecycle is at least STARTED, and each new
                    // state recomposes this branch.
                    when (val state = viewModel.moreInfoStates.collectAsStateWithLifecycle().value) {
                        // Nothing is drawn until the view model emits a data or error state.
                        AssetMoreInfoState.InitialState -> {
                            // Do nothing
                        }

                        is AssetMoreInfoState.DataState -> {
                            InitAssetMoreInfoScreen(
                                state.model,
                                viewModel.getDefaultElementToFocus()
                            )
                        }

                        is AssetMoreInfoState.ErrorState -> {
                            // An error state still carries a model and draws the same screen as a
                            // data state.
                            InitAssetMoreInfoScreen(
                                state.model,
                                viewModel.getDefaultElementToFocus()
                            )
                        }
                    }
                }
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()

        // Tells the shared loader that loading is finished once the view exists.
        viewModel.sendLoaderState.updateState(LoaderState.FinishLoading)
    }

    @Composable
    private fun InitAssetMoreInfoScreen(model: AssetMoreInfoModel, requester: FocusRequester) {
        // A parental rating of "16" becomes "16+", and a blank or whitespace-only value becomes
        // "". The same text is used for both the age rating and its label.
        val rating = with(model.parentalRating.value) {
            if (isNotBlank()) {
                "$this+"
            } else {
                ""
            }
        }
        val onTrailerLink = { trailerLink: String -> playTrailer(trailerLink) }
        // Goes through the dispatcher, so the on-screen back button gets the same handling as the
        // back key, including the callback from registerBackCallback.
        val onBack = { requireActivity().onBackPressedDispatcher.onBackPressed() }

        // Any other model subtype draws nothing.
        when (model) {
            is AssetMoreInfoModel.VodMoreInfoModel -> {
                AssetMoreInfoScreen(
                    trailerFocusRequester = requester,
                    trailerButtonName = requireContext().getString(R.string.trailer_button),
                    trailerLink = model.trailerLink,
                    audioLocalizations = model.audioLocalization,
                    availableAtList = model.availableDevices,
                    subtitles = emptyList(),
                    onTrailerClick = onTrailerLink,
                    onBackButtonClick = onBack,
                    detailText = model.description.fromHtml(),
                    toolbarText = model.name,
                    showBackButtonFocus = false,
                    countryOfProduction = model.characteristicInfo,
                    ageRating = rating,
                    ageRationLabel = rating
                )
            }

            is AssetMoreInfoModel.SportEventMoreInfoModel -> {
                // Sport events have no audio, subtitle or device lists.
                AssetMoreInfoScreen(
                    trailerFocusRequester = requester,
                    trailerButtonName = requireContext().getString(R.string.trailer_button),
                    trailerLink = model.trailerLink,
                    availableAtList = emptyList(),
                    subtitles = emptyList(),
                    onTrailerClick = onTrailerLink,
                    onBackButtonClick = onBack,
                    detailText = model.description.fromHtml(),
                    toolbarText = model.name,
                    showBackButtonFocus = false,
                    countryOfProduction = model.characteristicInfo,
                    ageRating = rating,
                    ageRationLabel = rating
                )
            }

            else -> {}
        }
    }

    private fun playTrailer(trailerUrl: String) {
        Logger.debug("TRAILER getTrailerUrlAndPlay(),  trailerUrl: $trailerUrl")
        // postValue delivers the new background state on the main thread, so it works from any
        // thread.
        viewModel.homeBackgroundLiveData.postValue(HomeBackgroundViewState(1.0f))
        sendTrailerCommand(TrailerViewWindowState.AUDIO_MOTION_FOCUS)
        // The whole layout stays hidden while the trailer plays; the back callback or an ENDED
        // state makes it visible again.
        binding.root.visibility = View.INVISIBLE
        viewModel.trailerStateManager.updatePlayState(
            PlayTrailerState(
                trailerUrl = trailerUrl,
                playState = TrailerPlayState.PLAY,
                forcePlay = true
            )
        )
        viewModel.clearMoreInfoModel()
    }

    private fun registerBackCallback() {
        val closeSettingsCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The window state goes back to AUDIO_REGULAR on every back press, before the play
                // state is checked.
                sendTrailerCommand(TrailerViewWindowState.AUDIO_REGULAR)
                val playTrailerState = viewModel.trailerStateManager.playState.value
                if (playTrailerState.playState == TrailerPlayState.PLAY) {
                    // Stops the trailer with an empty URL and the default forcePlay, and keeps
                    // this screen open.
                    viewModel.trailerStateManager.updatePlayState(
                        PlayTrailerState(
                            trailerUrl = "",
                            playState = TrailerPlayState.STOP
                        )
                    )
                    binding.root.visibility = View.VISIBLE
                    viewModel.getDefaultElementToFocus().run { requestFocus() }
                } else {
                    binding.root.visibility = View.VISIBLE
                    // An exception thrown while popping the back stack is caught and dropped, and
                    // a null fragment manager skips the pop.
                    runCatching {
                        getFragmentManager()?.popBackStack()
                    }
                }
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, closeSettingsCallback)
    }

    private fun sendTrailerCommand(trailerViewWindowState: TrailerViewWindowState) {
        // copy keeps every other field of the current window state and replaces only state.
        with(viewModel.trailerStateManager) { updateViewWindowState(viewWindowState.value.copy(state = trailerViewWindowState)) }
    }

    private fun initListener() {
        // Set up in onViewCreated, after binding is assigned, because observeTrailerState reads
        // binding.
        viewModel.trailerStateManager.playState.observeFlowStarted(
            viewLifecycleOwner
        ) { observeTrailerState(it) }
    }

    private fun observeTrailerState(playTrailerState: PlayTrailerState) {
        // Only ENDED is handled here; playTrailer and the back callback apply their own visibility
        // changes for PLAY and STOP.
        if (playTrailerState.playState == TrailerPlayState.ENDED) {
            binding.root.visibility = View.VISIBLE
            viewModel.getDefaultElementToFocus().run { requestFocus() }
        }
    }
}
