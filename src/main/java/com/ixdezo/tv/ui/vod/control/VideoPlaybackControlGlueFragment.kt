/*
 * Drives the on-screen controls of video-on-demand playback: it inflates a controls layout and a
 * content layout, registers their buttons as control elements in the base fragment's list, and
 * fills the title and info line from PlaybackData. Callers push new data through bindPlaybackData,
 * updateSeriesButtons and updateSkipIntro, and the favourites and visibility setters. The
 * companion view model supplies whether favourites are allowed, the skip-intro window and the
 * timer restart. Focus moves between the seek bar, the button row and the skip-intro button
 * through onControlGlueFocusChanged. The content block is shown only while the controls are
 * hidden.
 */
package com.ixdezo.tv.ui.vod.control

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.viewModels
import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.tv.R
import com.ixdezo.tv.base.player.control_glue.ControlGlueViewModel
import com.ixdezo.tv.ui.vod.VodPlaybackFragment
import com.ixdezo.tv.util.extension.safeWith
import controlglue.GlueConfig
import controlglue.PlaybackButton
import databinding.VideoPlaybackContentBinding
import databinding.VideoPlaybackControlsBinding
import app.tv.details.DetailsInfoFormatter
import app.player.control.FocusedElement
import player.controls.PlaybackControlsHolder
import javax.inject.Inject
import tv.oneplusone.core.ui.tv.domain.interceptors.HotKeyInterceptor
import tv.oneplusone.player.ui.tv.domain.model.PlaybackData
import ui.util.ViewVisibilityUtils
import viewutils.bindText

class VideoPlaybackControlGlueFragment : VideoPlaybackControlBaseFragment<ControlGlueViewModel>() {

    /**
     * JvmName renames the property getter, since its default JVM name would clash with the
     * getViewModel() override below.
     */
    @get:JvmName("controlGlueViewModel")
    private val viewModel: VideoPlaybackControlGlueViewModel by viewModels()

    @Inject
    override lateinit var provideAbstractControlGlueInjection: PlaybackControlsHolder

    @Inject
    lateinit var assetMarshal: DetailsInfoFormatter

    override fun getViewModel(): VideoPlaybackControlGlueViewModel = viewModel

    private var controlsBinding: VideoPlaybackControlsBinding? = null
    private var contentBinding: VideoPlaybackContentBinding? = null

    /**
     * Play/pause overlaps the other controls, and no time or date is shown.
     */
    private var glueConfig = GlueConfig(playPauseOverlapControls = true, withTimeDate = false)

    override fun getGlueConfig(): GlueConfig = glueConfig
    /**
     * Returns null unless requireParentFragment() is a VodPlaybackFragment.
     */
    override fun getHotKeyInterceptor(): HotKeyInterceptor? = (requireParentFragment() as? VodPlaybackFragment)?.hotKeyInterceptor

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The glue is switched on only after the base fragment has set up its views in
        // super.onViewCreated.
        setControlGlueEnabled(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun setupControlGlue() {
        controlsBinding.safeWith {
            addControlElements(this)
        }
    }

    override fun onPlaybackStarted() {
        // Skip intro stays visible only while playback is before the intro end. The timer check
        // then uses the same position.
        setSkipIntroVisible(viewModel.isPositionBeforeEnd(getCurrentPosition()))
        viewModel.restartTimerNearEnd(getCurrentPosition())
        super.onPlaybackStarted()
    }

    override fun onCreateControlsView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        controlsBinding = VideoPlaybackControlsBinding.inflate(inflater, container, false)
        // The button is hidden right after inflation, before any control elements exist. GONE also
        // takes it out of the layout.
        setFavouritesVisible(controlsBinding, viewModel.isFavouritesEnabled)
        return controlsBinding?.root
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        contentBinding = VideoPlaybackContentBinding.inflate(inflater, container, false)
        return contentBinding?.root
    }

    fun bindPlaybackData(data: PlaybackData?) {
        contentBinding?.title?.text = data?.name.orEmpty()
        when (data?.assetType) {
            Asset.AssetType.EPISODE -> {
                // data cannot be null here, because a null data gives a null assetType and falls
                // to else. Missing season or episode numbers are formatted as empty strings.
                val additional = data.vodAdditional
                contentBinding?.info?.let {
                    it.bindText(
                        requireContext().getString(
                            R.string.episode_number_with_season,
                            additional?.seasonNumber ?: "",
                            additional?.episodeNumber ?: "",
                        ),
                    )
                }
            }
            Asset.AssetType.SPORT_EVENT -> {
                contentBinding?.info?.let { it.bindText(data.plot) }
            }
            else -> {
                contentBinding?.info?.let {
                    // A null data takes this branch too and binds an empty string.
                    it.bindText(data?.let { dataNotNull -> assetMarshal.playbackSummary(dataNotNull) }.orEmpty())
                }
            }
        }
        // A null id is saved as an empty string. Any exception from setAssetId is caught and
        // dropped.
        saveContentId(data?.id.orEmpty())
    }

    fun updateSeriesButtons(data: PlaybackData?) {
        // Episodes keep the previous and next buttons. Any other type, or null data, hides both,
        // and nothing here shows them again.
        if (data?.assetType == Asset.AssetType.EPISODE) return
        controlsBinding.safeWith { hideSeriesButtons(this) }
    }

    fun updateSkipIntro(data: PlaybackData?) {
        data?.let {
            // A missing lastLocation counts as 0. For example, with introEnd 90, a lastLocation of
            // 30 shows the button and 120 hides it. Availability is only ever set to true here,
            // never back to false.
            val visible = (it.vodAdditional?.lastLocation ?: 0) < it.introEnd
            if (visible) setSkipIntroAvailable(true)
            setSkipIntroVisible(visible)
        }
    }

    /** Shows the favourites button as set (the asset is in the watch list) or not. */
    fun setFavoriteState(isFavourite: Boolean) {
        // Both the element's flag and the view's selected state are set, so the model and the
        // button stay in step.
        getControlElements().filterIsInstance<PlaybackButton.Favourites>().forEach {
            it.isFavourite = isFavourite
            it.button.isSelected = isFavourite
        }
    }

    fun setFavouriteEnabled(enabled: Boolean) {
        controlsBinding?.favouritesBtn?.isEnabled = enabled
    }

    fun applyControlVisibility(visibleToUser: Boolean, isControlsVisible: Boolean) {
        setControlsVisible(isControlsVisible)
        setVisibleToUser(visibleToUser)
    }

    companion object {

        /**
         * Factory for creating a new [VideoPlaybackControlGlueFragment].
         *
         * @param args arguments for the fragment.
         * @return A new [VideoPlaybackControlGlueFragment].
         */
        fun newInstance(args: Bundle?): VideoPlaybackControlGlueFragment = VideoPlaybackControlGlueFragment().apply {
            arguments = args
        }
    }

    private fun addControlElements(binding: VideoPlaybackControlsBinding) {
        // Order matters: these are appended, and the favourites element is then put at absolute
        // index 2. With an empty list beforehand, it lands between PreviousSeries and NextSeries.
        getControlElements().addAll(
            listOf(
                PlaybackButton.StartOver(getString(R.string.startOver), binding.startOverBtn),
                PlaybackButton.PreviousSeries(getString(R.string.previous_episode), binding.previousSeriesBtn),
                PlaybackButton.NextSeries(getString(R.string.next_episode), binding.nextSeriesBtn),
                PlaybackButton.Settings(getString(R.string.settings), binding.settingsBtn),
                PlaybackButton.SkipIntro(button = binding.skipIntroBtn),
            ),
        )
        createFavouritesElement(binding.favouritesBtn)?.let {
            getControlElements().add(2, it)
        }
    }

    override fun getDefaultFocusedElement(): FocusedElement = FocusedElement.SeekBar

    override fun onControlGlueFocusChanged(focusedElement: FocusedElement) {
        when (focusedElement) {
            FocusedElement.Buttons -> {
                when {
                    // Focus priority is favourites if allowed, then settings, then start over.
                    viewModel.isFavouritesEnabled -> controlsBinding?.favouritesBtn?.requestFocus()
                    controlsBinding?.settingsBtn != null -> controlsBinding?.settingsBtn?.requestFocus()
                    else -> controlsBinding?.startOverBtn?.requestFocus()
                }
            }
            FocusedElement.SeekBar -> getSeekBarBinding()?.seekBar?.requestFocus()
            FocusedElement.SkipIntro -> controlsBinding?.skipIntroBtn?.requestFocus()
            else -> Unit
        }
    }

    private fun createFavouritesElement(button: AppCompatButton): PlaybackButton.Favourites? =
        if (viewModel.isFavouritesEnabled) {
            PlaybackButton.Favourites(getString(R.string.favorites_title), button, isFavourite = false)
        } else {
            null
        }

    /**
     * Remote key codes are ignored in this fragment.
     */
    override fun onPlayerKeyCode(keyCode: Int) {
        // empty implementation
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        super.onVisibilityChanged(isVisible)
        // The content container is the inverse of the controls: it is hidden while they are
        // visible and shown when they hide.
        contentBinding?.container?.let { ViewVisibilityUtils.setVisible(it, !isVisible) }
    }

    private fun saveContentId(contentId: String) {
        runCatching { viewModel.setAssetId(contentId) }
    }

    private fun setSkipIntroVisible(visible: Boolean) {
        controlsBinding?.skipIntroBtn?.let { ViewVisibilityUtils.setVisible(it, visible) }
    }

    private fun hideSeriesButtons(binding: VideoPlaybackControlsBinding) {
        ViewVisibilityUtils.setVisible(binding.previousSeriesBtn, false)
        ViewVisibilityUtils.setVisible(binding.nextSeriesBtn, false)
    }

    private fun setFavouritesVisible(binding: VideoPlaybackControlsBinding?, visible: Boolean) {
        binding?.favouritesBtn?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
