package com.ixdezo.tv.ui.live.fragment

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import app.player.PlayerAction
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.result.ActivityResultHandler
import com.ixdezo.android.domain.model.billing.AccountReplenishmentDialogData
import com.ixdezo.tv.analytics.model.AnalyticsScreenInfoModel
import com.ixdezo.tv.ui.live.LivePlaybackActivity
import com.ixdezo.tv.ui.live.new_epg.grid.EPGGridFragment
import com.ixdezo.tv.ui.live.age_verification.VerificationAge21CatfishFragment
import com.ixdezo.tv.ui.live.blocked.BlockedCatfishFragment
import com.ixdezo.tv.ui.profile.subscription.promo.catfish.PromoCatfishFragment
import com.ixdezo.tv.base.event.AccountErrorPlayActionEvent
import com.ixdezo.tv.ui.profile.subscription.payment.AssetData
import com.ixdezo.tv.ui.profile.subscription.payment.PaymentDialog
import com.ixdezo.tv.ui.verification.AgeVerificationListener
import tv.oneplusone.banner.model.TvCatfishBanner
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import live.ui.LiveChannelData
import navigation.destination.ActionEvent
import playback.PlaybackSpeedProvider as DefaultPlaybackSpeedProvider
import tv.oneplusone.player.ui.tv.domain.model.epg.EpgGridActionEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import com.ixdezo.android.voting.model.CurrentVoting
import com.ixdezo.android.voting.model.CurrentVotingResult
import com.ixdezo.android.voting.model.Voting
import com.ixdezo.tv.ui.voting.ObserveCurrentVotingUseCase
import com.ixdezo.tv.ui.voting.VoteFragment
import com.ixdezo.tv.ui.voting.VoteMetaData
import buttons.ButtonClickListener
import com.ixdezo.tv.ui.live.control.LiveControlGlueFragment
import com.ixdezo.tv.ui.live.control.LiveModeAction
import hotkey.HotKeyEventListener
import logging.Logger
import playermode.PlayerMode
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramUiModel
import tv.oneplusone.core.ui.tv.domain.interceptors.HotKeyInterceptor

/**
 * The live player screen of LivePlaybackActivity: plays the channel its arguments name (through
 * [LivePlaybackViewModel]), hosts the screens the player opens over the picture (programme
 * details, the EPG, dialogs, tips) in its own containers, and hands them activity results. The
 * catfish banners that stand before a channel (blocked account, age 21) are shown through the live
 * navigator and answer here.
 */
class LivePlaybackFragment : Fragment(), ActivityResultHandler, AgeVerificationListener, HotKeyEventListener {

    val viewModel: LivePlaybackViewModel by viewModels()

    /** The remote's keys on the picture (channels, numbers, play and pause); given by the live graph. */
    @get:JvmName("liveHotKeyInterceptor")
    lateinit var hotKeyInterceptor: HotKeyInterceptor
    /** The keys the control panel's buttons hand on: back hides the panel (the picture alone), the rest are the picture's. */
    fun getHotKeyInterceptor(): HotKeyInterceptor = HotKeyInterceptor { event ->
        if (event.keyCode != KeyEvent.KEYCODE_BACK) return@HotKeyInterceptor hotKeyInterceptor.onKeyEvent(event)
        if (event.action == KeyEvent.ACTION_UP) setPlayerMode(true, PlayerMode.Fullscreen)
        true
    }
    lateinit var observeCurrentVoting: ObserveCurrentVotingUseCase
    /** The channels' playback speed settings (the remote ones a channel must play at); given by the live graph. */
    lateinit var defaultPlaybackSpeedProvider: DefaultPlaybackSpeedProvider
    private val voting = MutableLiveData<CurrentVoting?>()
    /** The current voting's own data: its texts, answers and prices. */
    @Volatile private var poll: Voting? = null
    private var playerMode = PlayerMode.Default

    /** The player's live seek controller, once a stream plays. */
    val liveModeController get() = viewModel.seekController

    /** The screen's view model comes from its Hilt activity's component, over the screen's arguments. */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        HiltViewModelFactory(requireActivity(), super.getDefaultViewModelProviderFactory())

    /** The live control panel over the picture; its buttons' clicks come here by view id. */
    private fun controlGlue() = childFragmentManager.findFragmentById(R.id.live_control_glue) as? LiveControlGlueFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        // Added before super.onCreate, which attaches a panel restored from saved state: that one is not created again.
        childFragmentManager.addFragmentOnAttachListener { _, f -> (f as? LiveControlGlueFragment)?.setButtonClickListener(ButtonClickListener(::onControlButtonClicked)) }
        super.onCreate(savedInstanceState)
    }

    /**
     * The panel's EPG button opens the EPG grid over the picture, its settings button the player's settings, its favourites
     * button adds the channel to or removes it from the favourites; live and start over go through the seek controller.
     */
    private fun onControlButtonClicked(id: Int) {
        when (id) {
            R.id.epg_btn -> openEpgGrid()
            R.id.live_btn -> liveModeController?.switchToLive(LiveModeAction.SwitchToLive)?.let { showPlayingTime(System.currentTimeMillis()) }
            R.id.start_over_btn -> { controlGlue()?.setAfterStartOverClick(true); liveModeController?.switchToStartOver(reason = LiveModeAction.ResumeStartOver)?.let { viewModel.getCurrentProgram()?.let { showPlayingTime(it.startTime) } } }
            // The settings pager is the host of its columns: opened, it takes the first focus.
            R.id.settings_btn -> app.settings.ui.SettingsPagerFragment().let { handleFeature(it); childFragmentManager.executePendingTransactions(); it.requestInitialFocus() }
            R.id.favourites_btn -> viewModel.toggleFavorite()
        }
    }

    /** The panel's live button shows off the live edge: the moment played (ms since the epoch) against now. */
    private fun showPlayingTime(time: Long) = controlGlue()?.updateControlAfterProgressSeek(System.currentTimeMillis(), time)

    /** Opened or back, the screen shows the panel of its mode. */
    override fun onStart() {
        super.onStart()
        setPlayerMode(false, playerMode)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.live_playback_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (controlGlue() == null) childFragmentManager.beginTransaction().replace(R.id.live_control_glue, LiveControlGlueFragment.create()).commitNow()
        viewModel.channelData.observe(viewLifecycleOwner, FunctionObserver(channelDataReference(this)))
        viewModel.favoriteEvent.observe(viewLifecycleOwner, FunctionObserver(favoriteEventReference(this)))
        viewModel.catfishBanner.observe(viewLifecycleOwner, ::handleCatfishBanner)
        viewModel.promoToOpen.observe(viewLifecycleOwner) { promo ->
            promo?.let { (activity as LivePlaybackActivity).navigator.openSubscription(it.banner.id, viewModel.getCurrentChannel()?.uuid.orEmpty()); viewModel.promoOpened() }
        }
        viewModel.zappingNumber.observe(viewLifecycleOwner, FunctionObserver(zappingNumberReference(this)))
        val action = actionReference(this)
        viewModel.suggestionEvent.observe(viewLifecycleOwner) { event -> event?.let(action) }
        viewModel.loading.observe(viewLifecycleOwner, FunctionObserver(progressStateReference(this)))
        voting.observe(viewLifecycleOwner, FunctionObserver(votingReference(this)))
        val showProgram = programReference(this)
        viewModel.programAction.observe(viewLifecycleOwner) { showProgram(viewModel.getArchiveProgram()); setupPanelProgram() }
        viewModel.programOnAir.observe(viewLifecycleOwner) { setupPanelProgram() }
        observeCurrentVoting.observeVoting(object : ObserveCurrentVotingUseCase.VotingCallback {
            override fun onVotingResult(votingResult: CurrentVotingResult?) { poll = votingResult?.poll; voting.postValue(votingResult?.voting) }
            override fun onVotingError(error: Throwable?) = Logger.tag("LIVE").warn("voting: ${error?.message}")
        }, viewLifecycleOwner.lifecycle)
        view.isFocusable = true
        view.setOnKeyListener { _, keyCode, event -> hotKeyInterceptor.onKeyEvent(event) || focusControls(keyCode, event) }
        // The focus coming back to the picture (a screen over it closed, a focused button disabled) goes on into the shown panel.
        view.setOnFocusChangeListener { _, hasFocus -> if (hasFocus && playerMode == PlayerMode.Default) controlGlue()?.showLastLocation() }
        view.requestFocus()
    }

    /** The panel shows the programme played, or the one on air: its title and time. */
    private fun setupPanelProgram() {
        viewModel.getCurrentProgram()?.let { controlGlue()?.setupProgram(it) }
    }

    /** The selected channel: its name over the picture and in the panel. */
    fun handleChannelData(data: LiveChannelData?) {
        val channel = data?.channel ?: return
        requireView().findViewById<TextView>(R.id.live_channel_title)!!.text = channel.name
        controlGlue()?.setupChannel(channel, false)
    }

    /** A channel added to or removed from the favourites: the panel's favourites button shows it while the channel plays. */
    fun handleFavoriteEvent(event: EpgGridActionEvent) {
        val channel = viewModel.channel.value ?: return
        if (event is EpgGridActionEvent.FavoriteChanged && event.channelId == channel.uuid) {
            controlGlue()?.setupChannelButtons(event.isFavorite, channel.isPurchased == true)
        }
    }

    /** The view model's one-off events: a channel not bought has the product suggested for it offered. */
    fun handleAction(event: ActionEvent) {
        if (event is AccountErrorPlayActionEvent.SuggestionEvent) {
            suggestionEventReference(this)(event)
            viewModel.suggestionShown()
        }
    }

    /** The number typed so far shows over the picture until the channel is switched. */
    fun handleZappingNumber(number: Int?) {
        requireView().findViewById<TextView>(R.id.live_zapping_number)!!.apply {
            text = number?.toString().orEmpty()
            visibility = if (number == null) View.GONE else View.VISIBLE
        }
    }

    /** The programme played from the archive or from its start shows its title; live shows none. */
    fun handleProgram(program: ProgramUiModel?) {
        requireView().findViewById<TextView>(R.id.live_program_title)!!.apply {
            text = program?.title.orEmpty()
            visibility = if (program == null) View.GONE else View.VISIBLE
        }
    }

    fun handleProgressState(loading: Boolean) {
        requireView().findViewById<View>(R.id.live_progress)!!.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * A voting the viewer has voted in, with votes left, opens the vote screen over the picture: more votes
     * for the answer last voted for, with the voting's texts and prices. Back (which the screen's Cancel presses
     * once it has closed its own screens) closes the vote screen, not the player.
     */
    fun handleVoting(current: CurrentVoting?) {
        val variant = current?.votedVariants?.lastOrNull() ?: return
        val left = current.votesLimit - current.votedVariants.size
        val poll = poll?.takeIf { it.id == current.votingId } ?: return
        if (left <= 0 || childFragmentManager.fragments.any { it is VoteFragment }) return
        val meta = VoteMetaData(
            current.votingId, current.voteId, viewModel.getCurrentChannel()?.uuid.orEmpty(), poll.title, poll.additionalQuestionMultipleTitle,
            getString(R.string.vote_units), poll.buttonText, poll.additionalQuestionMultipleHint, poll.currency, poll.variantProgress, 0,
            poll.variants.firstOrNull { it.id == variant } ?: return, poll,
        )
        val vote = VoteFragment().apply { arguments = bundleOf("vote_meta_data" to meta) }
        handleFeature(vote)
        requireActivity().onBackPressedDispatcher.addCallback(vote, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = closeEpgGrid()
        })
    }

    /** Lifecycle calls come while the screen is no longer resumed; the pause and stop keys while it is, and pause the picture. */
    override fun onPause() {
        super.onPause()
        if (lifecycle.currentState == Lifecycle.State.RESUMED) viewModel.setPlaying(false)
    }

    override fun onStop() {
        super.onStop()
        if (lifecycle.currentState == Lifecycle.State.RESUMED) viewModel.setPlaying(false) else viewModel.savePlaybackState()
    }

    override fun onPlay() = viewModel.setPlaying(true)
    override fun onPlayPause() = viewModel.setPlaying(null)
    override fun onNext() = viewModel.switchChannel(1)
    override fun onPrevious() = viewModel.switchChannel(-1)
    override fun onChannelUp() = viewModel.switchChannel(1)
    override fun onChannelDown() = viewModel.switchChannel(-1)
    override fun onDpadUp() = viewModel.switchChannel(1)
    override fun onDpadDown() = viewModel.switchChannel(-1)
    override fun onNumberKey(number: Int) = viewModel.onNumberKey(number)
    override fun isVerticalNavigationEnabled() = true

    /** Keys are taken only while no banner stands before the picture. */
    override fun isInteractionBlocked() = viewModel.catfishBanner.value != null

    /**
     * Full screen shows the picture alone, which takes the keys; the default mode shows the channel's name and the
     * control panel over it, whose buttons take the focus (and hand on the keys they don't take).
     */
    override fun setPlayerMode(notify: Boolean, mode: PlayerMode) {
        playerMode = mode
        view?.findViewById<View>(R.id.live_channel_title)?.visibility = if (mode == PlayerMode.Fullscreen) View.GONE else View.VISIBLE
        val glue = controlGlue()
        glue?.setControlsVisible(mode == PlayerMode.Default)
        if (glue?.isControlsShown() != true) view?.requestFocus() else if (glue.view?.hasFocus() != true) glue.showLastLocation()
    }

    /** A key the picture does not take (but back) brings the focus into the shown control panel. */
    private fun focusControls(keyCode: Int, event: KeyEvent) = keyCode != KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN &&
        controlGlue()?.takeIf { it.isControlsShown() }?.let { it.showLastLocation(); true } == true

    /** Zapping hides the control panel; the picture takes the keys. */
    override fun onToggleControls(show: Boolean) {
        controlGlue()?.setControlsVisible(show)
        view?.requestFocus()
    }
    override fun onDpadLeft() = viewModel.seekBy(-SEEK_STEP_MS)
    override fun onDpadRight() = viewModel.seekBy(SEEK_STEP_MS)

    fun handleCatfishBanner(banner: TvCatfishBanner?) {
        val screen = AnalyticsScreenInfoModel("live", "live_playback")
        val fragment = when (banner) {
            is TvCatfishBanner.Verification -> VerificationAge21CatfishFragment.newInstance(banner, screen)
            is TvCatfishBanner.Blocked -> BlockedCatfishFragment.newInstance(banner, screen)
            is TvCatfishBanner.Promo -> PromoCatfishFragment.newInstance(banner, screen)
            else -> return childFragmentManager.findFragmentById(R.id.live_catfish_container)
                ?.let { childFragmentManager.beginTransaction().remove(it).commit() }.let { }
        }
        (activity as LivePlaybackActivity).navigator.showCatfishFragment(fragment, childFragmentManager, this, R.id.live_catfish_container)
    }

    override fun onVerificationAccepted(banner: TvCatfishBanner.Verification) { viewModel.onVerificationAccepted() }

    override fun onVerificationDeclined(banner: TvCatfishBanner.Verification) = viewModel.onVerificationDeclined()

    /** A blocked account is offered its top up. */
    override fun onAcceptBlocked(banner: TvCatfishBanner.Blocked) =
        (activity as LivePlaybackActivity).navigator.navigateToAccountReplenishment(AccountReplenishmentDialogData(""), this)

    override fun onCloseBlocked(banner: TvCatfishBanner.Blocked) { viewModel.onCloseBlocked(banner) }

    /** A promo strip's accept opens the promo's subscription; closed, it may give way to its warning. */
    override fun onOpenClicked(banner: TvCatfishBanner.Promo) = viewModel.handleCatfishActionButtonClick(banner)

    override fun onCloseClicked(banner: TvCatfishBanner.Promo) { viewModel.onCatfishClosed(banner) }

    @Deprecated("Results reach the hosted screens the way the activity hands them over.")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        childFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    fun onPlayerResume() = viewModel.restore()

    /** A dialog opened over the player (sign-in, purchase) answered: the channel loads again with what it granted. */
    override fun onFragmentResult(action: String, data: Bundle) {
        viewModel.resume()
    }

    /** Back closes the top screen over the player, or the player itself when none is open. */
    fun onLivePlaybackBackPressed() {
        if (childFragmentManager.backStackEntryCount > 0) childFragmentManager.popBackStack()
        else activity?.finish()
    }

    /** The payment dialog is shown on the activity under the navigator's "dialog" tag. */
    fun closePaymentDialog() {
        (activity?.supportFragmentManager?.findFragmentByTag(PAYMENT_DIALOG_TAG) as? DialogFragment)?.dismiss()
    }

    fun dismissAnonymousDialog() = dismissChildDialogs { it == ANONYMOUS_DIALOG_TAG }

    /** The sign-in screens are shown under tags ending in "FRAGMENT_TAG". */
    fun dismissLoginDialog() = dismissChildDialogs { it.endsWith(LOGIN_DIALOG_TAG_SUFFIX) }

    /** A channel not bought: its products are offered in the payment dialog over the picture (a promo channel's opens its promo page);
     * one already there (the channel refused again on coming back, e.g. from its promo's details page) stays, on its page. */
    fun observeSuggestionEvent(event: AccountErrorPlayActionEvent.SuggestionEvent) {
        if (childFragmentManager.fragments.any { it is PaymentDialog }) return
        PaymentDialog.createWithAssetData(AssetData(event.productOfferId.orEmpty(), event.productOfferName.orEmpty())).showDialog(childFragmentManager)
    }

    /** A screen the player opens over the picture (e.g. programme details), on the back stack. */
    fun handleFeature(fragment: Fragment) {
        childFragmentManager.beginTransaction()
            .replace(R.id.live_feature_container, fragment, FEATURE_TAG)
            .addToBackStack(FEATURE_TAG)
            .commit()
    }

    /** A past programme chosen in the guide plays its recording; the guide closes over it. */
    fun handlePlayChannelAction(action: PlayerAction.PlayCatchUp) { closeEpgGrid(); viewModel.playProgram(action) }

    fun handleSelectChannel(action: PlayerAction.SelectChannel) = viewModel.selectChannel(action.data)

    fun handleSwitchProgram(action: PlayerAction.PlayInLiveProgram) = viewModel.playProgram(action)

    fun handleProgramUpdate(action: PlayerAction.PlayStartOver) = viewModel.playProgram(action)

    /** Opens the new EPG's grid over the picture, on the channel playing (of the group the player was opened on). */
    fun openEpgGrid() {
        val channel = viewModel.channel.value ?: return
        // The group under the key the screen's saved state reads it by (getContentGroupId).
        handleFeature(EPGGridFragment.newInstance(channel, arguments?.getString("content_group_id").orEmpty()))
    }

    /** Closes the screen shown over the picture (the EPG grid, the vote screen), if any. */
    fun closeEpgGrid() {
        if (childFragmentManager.findFragmentByTag(FEATURE_TAG) != null) {
            childFragmentManager.popBackStack(FEATURE_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /** Where tips are shown: this screen's own manager while its view is up, else none. */
    fun getTipsFragmentManager(): FragmentManager? = if (view != null) childFragmentManager else null

    private fun dismissChildDialogs(matches: (String) -> Boolean) {
        childFragmentManager.fragments
            .filter { it is DialogFragment && it.tag?.let(matches) == true }
            .forEach { (it as DialogFragment).dismiss() }
    }

    companion object {
        private const val FEATURE_TAG = "live_feature"
        private const val SEEK_STEP_MS = 30_000L
        private const val PAYMENT_DIALOG_TAG = "dialog"
        private const val ANONYMOUS_DIALOG_TAG = "ANONYMOUS_AUTH_FRAGMENT"
        private const val LOGIN_DIALOG_TAG_SUFFIX = "FRAGMENT_TAG"

        fun newInstance(args: Bundle) = LivePlaybackFragment().apply { arguments = args }
    }
}
