package com.ixdezo.tv.ui.live.fragment

import com.ixdezo.android.domain.model.content.ContentGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import banner.catfish.CatfishDataProducer
import com.brimetec.data.local.ProfileManager
import app.profile.type.isKidsProfile
import kotlinx.coroutines.rx2.await
import profile.ProfileRepository
import com.ixdezo.tv.ui.live.blocked.use_case.BlockedCatfishBannerUseCase
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import tv.oneplusone.banner.model.TvCatfishBanner
import tv.oneplusone.feature.banners.data.type.CatfishBannerType
import app.player.PlayerAction
import app.player.SelectedChannel
import com.ixdezo.android.domain.model.asset.live.LiveChannel
import app.playable.PlayableInfoRepository
import app.player.session.PlaybackSessionStore
import app.player.source.PlayableInfoMapper
import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.tv.ui.live.playback.AdTypeModifier
import com.ixdezo.tv.ui.live.playback.PlayableInfoModifierChain
import com.ixdezo.tv.ui.live.playback.LivePlaybackActionExecutor
import com.ixdezo.tv.ui.live.playback.LivePlaybackStateRestorer
import engine.PlayerEngine
import app.player.live.LiveSeekTracker
import com.ixdezo.tv.ui.live.control.LiveSeekController
import com.ixdezo.tv.ui.live.control.PlayerControlListener
import exo.ForwardingExoPlayer
import livemode.LiveModeSwitcher
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramUiModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import logging.Logger
import tv.live.switcher.ChannelParams
import tv.live.switcher.LiveChannelSwitcher
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.base.event.AccountErrorPlayActionEvent
import com.ixdezo.tv.base.event.toSuggestionData
import com.ixdezo.tv.ui.profile.subscription.purchase.OrderCallback
import com.ixdezo.tv.ui.profile.subscription.purchase.OrderResult
import com.ixdezo.tv.ui.profile.subscription.promo.catfish.usecase.PromoCatfishBannerUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import promo.banner.toKinoUltraWarningBanner
import promo.banner.toNasnagaWarningBanner
import promo.banner.toSuperPowerPlusWarningBanner
import tv.oneplusone.feature.banners.data.models.area_banners.promo_banner.PromoAreaBanner
import androidx.lifecycle.map
import com.ixdezo.android.domain.model.content.preview.AssetPreview.PurchaseState
import epg.ui.ProgramUiMapper
import com.ixdezo.android.domain.model.live.epg.Epg
import java.util.concurrent.TimeUnit
import favorites.FavoriteChannelRepository
import live.LiveRepository
import live.ui.LiveChannelData
import tv.oneplusone.player.ui.tv.domain.model.epg.EpgGridActionEvent
import tv.oneplusone.player.ui.tv.domain.model.live.ChannelAdditionalInfo

/**
 * The live screen's state: the channel the switcher has selected, whether it is loading, and the
 * programme playback last asked for (catch-up, start over, back to live). The channel the screen
 * was opened with (its arguments' channel id and content group) plays first: each channel
 * selected has its stream asked for and played by the live player; a refused stream is told.
 * A blocked account's banner, or on a protected channel the age-21 banner until an adult profile's
 * age is verified (21 or more), stands in front of the picture instead. Once a channel plays, the
 * backend's promo (its catfish strip, while its remote-config period allows) stands over the picture;
 * closed, some promos give way to their warning. What plays (a programme and
 * the position in it) is saved when the screen stops and played again when it comes back.
 */
class LivePlaybackViewModel(
    savedStateHandle: SavedStateHandle,
    private val switcher: LiveChannelSwitcher,
    private val playableInfos: PlayableInfoRepository,
    private val sessions: PlaybackSessionStore,
    private val playableMapper: PlayableInfoMapper,
    private val player: PlayerEngine,
    private val blockedBanner: BlockedCatfishBannerUseCase,
    private val bannerData: CatfishDataProducer,
    private val profileManager: ProfileManager,
    private val profileRepository: ProfileRepository,
    private val restorer: LivePlaybackStateRestorer,
    private val promoCatfish: PromoCatfishBannerUseCase,
    private val analytics: AnalyticsEventTracker,
    private val orderCallback: OrderCallback,
    private val liveRepository: LiveRepository,
    private val favorites: FavoriteChannelRepository,
) : ViewModel(), LivePlaybackActionExecutor, LiveModeSwitcher {
    private val mutableStreamError = MutableLiveData<Throwable>()
    val streamError: LiveData<Throwable> = mutableStreamError
    private var streamRequest: Disposable? = null

    private val mutableChannel = MutableLiveData<LiveChannel>()
    val channel: LiveData<LiveChannel> = mutableChannel
    /** The selected channel as the screen shows it: the one the player plays. */
    val channelData: LiveData<LiveChannelData?> = channel.map { LiveChannelData(it, isSelected = true, isPlaying = true) }

    private val mutableProgramOnAir = MutableLiveData<ProgramUiModel?>()
    /** The selected channel's programme on air, from the guide. */
    val programOnAir: LiveData<ProgramUiModel?> = mutableProgramOnAir
    private var programRequest: Disposable? = null

    private val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableCatfishBanner = MutableLiveData<TvCatfishBanner?>()
    val catfishBanner: LiveData<TvCatfishBanner?> = mutableCatfishBanner

    private val mutableProgramAction = MutableLiveData<PlayerAction>()
    val programAction: LiveData<PlayerAction> = mutableProgramAction

    private val catfishFlow = MutableSharedFlow<TvCatfishBanner>(extraBufferCapacity = 1)
    private val playEvents = MutableLiveData<PlayerAction>()
    private val playEventObserver = androidx.lifecycle.Observer<PlayerAction> { if (it == PlayerAction.RemoveCatfishBanner) mutableCatfishBanner.value = null }
    private var promoAsked = false

    init {
        viewModelScope.launch { catfishFlow.collect { mutableCatfishBanner.value = it } }
        playEvents.observeForever(playEventObserver)
        restorer.attachLivePlaybackActionExecutor(this)
        switcher.doAfterChannelSelectionChanged { mutableChannel.postValue(it); loadProgramOnAir(it); viewModelScope.launch { playUnlessBannered(it) } }
        switcher.doAfterLoadingProgressStateChanged { mutableLoading.postValue(it) }
        if (savedStateHandle.contains("live_channel_id")) {
            playChannel(savedStateHandle.getLiveChannelId(), savedStateHandle.getContentGroupId().orEmpty())
        }
    }

    /**
     * The group's channels are loaded (from the cache or the backend), then the channel is selected. The start page's
     * live screen names neither (`LivePlaybackData.voting`): the last group played or the default one, as the switcher's
     * channel list takes it, and in it the last channel played (the switcher's rule for an empty id).
     */
    fun playChannel(channelId: String, groupId: String) {
        mutableProgramAction.value = null
        switcher.switchToChannel(ChannelParams(channelId, groupId.ifEmpty { switcher.getLastSelectedUuid().ifEmpty { ContentGroup.getDefaultGroupId() } }))
    }

    fun selectChannel(channel: SelectedChannel) {
        mutableProgramAction.value = null
        switcher.selectChannel(channel)
    }

    /**
     * A programme of the current channel is to play: from the archive or from its start (the
     * archive is asked for the channel from the programme's start), or live again.
     */
    fun playProgram(action: PlayerAction) {
        mutableProgramAction.value = action
        val channel = switcher.getCurrentChannel() ?: return
        playStream(channel, getArchiveProgram())
    }

    override fun getCurrentChannel() = switcher.getCurrentChannel()

    /** The programme played from the archive or from its start; none while live. */
    fun getArchiveProgram() = mutableProgramAction.value.let { (it as? PlayerAction.PlayCatchUp)?.data ?: (it as? PlayerAction.PlayStartOver)?.data }

    /** The programme played, else (live) the one on air. */
    override fun getCurrentProgram() = getArchiveProgram() ?: mutableProgramOnAir.value

    private fun loadProgramOnAir(channel: LiveChannel) {
        programRequest?.dispose()
        mutableProgramOnAir.postValue(null)
        val purchase = if (channel.isPurchased == false) PurchaseState.BLOCKED else PurchaseState.AVAILABLE
        val info = ChannelAdditionalInfo(channel.uuid, channel.isCatchupEnable, channel.isVirtual, switcher.getSelectedGroupId(), purchase, channel.isProtected)
        // The guide from today to tomorrow gives the programme after it.
        val now = System.currentTimeMillis()
        val guide = liveRepository.fetchEpg(channel.uuid, now.toString(), (now + TimeUnit.DAYS.toMillis(1)).toString()).onErrorReturnItem(Epg())
        programRequest = liveRepository.fetchCurrentPrograms(listOf(channel.uuid))
            .zipWith(guide) { programs, epg -> programs to epg.epgItems.flatMap { it.programList.orEmpty() } }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (programs, guide) -> mutableProgramOnAir.value = programs.firstOrNull()?.let { onAir ->
                ProgramUiMapper().programToUiModel(onAir, info).copy(nextTitle = guide.filter { it.start >= onAir.finish }.minByOrNull { it.start }?.title) } }) {
                Logger.tag("LIVE").warn("programme on air of ${channel.uuid}: ${it.message}")
            }
    }

    override fun playChannel(channel: LiveChannel) {
        viewModelScope.launch { playUnlessBannered(channel) }
    }

    override fun playProgram(uiModel: ProgramUiModel, startPosition: Long, playWhenReady: Boolean) {
        switcher.getCurrentChannel()?.let { playStream(it, uiModel, startPosition / 1000, playWhenReady) }
    }

    /** The screen stops: the channel, programme and the position in it (live: the programme on air's, now) are kept. */
    fun savePlaybackState() = restorer.savePlaybackState(
        if (getArchiveProgram() == null) mutableProgramOnAir.value?.let { ((System.currentTimeMillis() - it.startTime) / 1000).toInt() } ?: 0
        else ((player.player?.currentPosition ?: 0) / 1000).toInt()
    )

    private suspend fun playUnlessBannered(channel: LiveChannel) {
        val banner = blockedBanner.getBlockedUserCatfishBanner() ?: ageVerificationBanner(channel)
        mutableCatfishBanner.value = banner
        // A programme asked for while the banners were looked up (a selection clears the last one) plays instead of live.
        if (banner == null) playStream(channel, getArchiveProgram()) else { streamRequest?.dispose(); player.release() }
        if (banner == null && !promoAsked) { promoAsked = true; showPromoCatfishCallback() }
    }

    /** A protected channel asks a grown-up profile not yet verified as 21 to verify its age. */
    private fun ageVerificationBanner(channel: LiveChannel) =
        TvCatfishBanner.Verification(bannerData.toBannerData(CatfishBannerType.AGE_21_VERIFICATION))
            .takeIf { channel.isProtected && profileManager.active.let { !it.isKidsProfile && (it.verifiedAge?.toIntOrNull() ?: 0) < 21 } }

    /** Banners emitted here (a promo, its warning) stand over the picture. */
    fun getCatfishFlow() = catfishFlow
    fun getPlayEvents() = playEvents
    fun getAnalytics() = analytics
    fun getBlockedCatfishBannerUseCase(): suspend (TvCatfishBanner.Blocked) -> Unit = blockedBanner::saveBlockedBanner

    /** The backend's promo whose period allows it, if any, is shown. */
    fun showPromoCatfishCallback() {
        viewModelScope.launch { runCatching { promoCatfish.getPromoCatfishBanner() }.getOrNull()?.let { catfishFlow.emit(it) } }
    }

    fun getKinoUltraBanner(banner: PromoAreaBanner.KinoUltraAreaBanner) = promoCatfish.toTvCatfishBanner(banner.toKinoUltraWarningBanner())
    fun getNasnagaBanner(banner: PromoAreaBanner.NasnagaAreaBanner) = promoCatfish.toTvCatfishBanner(banner.toNasnagaWarningBanner())
    fun getSuperPowerPlusBanner(banner: PromoAreaBanner.SuperPowerPlusAreaBanner) = promoCatfish.toTvCatfishBanner(banner.toSuperPowerPlusWarningBanner())

    /** Closed, a promo is not shown again for its period; a kino ultra, nasnaga or super power plus promo gives way to its warning. */
    suspend fun handleCloseButtonClick(banner: TvCatfishBanner.Promo) {
        promoCatfish.markPromoCatfishBannerShown(banner)
        mutableCatfishBanner.value = null
        when (banner) {
            is TvCatfishBanner.Promo.KinoUltra -> emitKinoUltraWarning(banner)
            is TvCatfishBanner.Promo.Nasnaga -> emitNasnagaWarning(banner)
            is TvCatfishBanner.Promo.SuperPowerPlus -> emitSuperPowerPlusWarning(banner)
            else -> Unit
        }
    }

    private val mutablePromoToOpen = MutableLiveData<TvCatfishBanner.Promo?>()
    /** The promo whose subscription the screen opens (its strip accepted). */
    val promoToOpen: LiveData<TvCatfishBanner.Promo?> = mutablePromoToOpen

    fun showCatfishPromo(banner: TvCatfishBanner.Promo) {
        mutableCatfishBanner.value = null
        mutablePromoToOpen.value = banner
    }

    fun promoOpened() { mutablePromoToOpen.value = null }

    fun onCatfishClosed(banner: TvCatfishBanner) = viewModelScope.launch { onCatfishBannerClosed(banner) }

    /** The backend confirms the age: the profile is verified as 21 and the channel plays; else the banner stays. */
    fun onVerificationAccepted() = viewModelScope.launch {
        if (runCatching { profileRepository.confirmVerifiedAge(true).await() }.getOrDefault(false)) profileManager.active.verifiedAge = "21"
        switcher.getCurrentChannel()?.let { playUnlessBannered(it) }
    }

    /** The banner goes; the protected channel stays unplayed. */
    fun onVerificationDeclined() {
        mutableCatfishBanner.value = null
    }

    /** Closed, the blocked banner is not shown again until its period passes (then the promo, if any); the channel is asked for. */
    fun onCloseBlocked(banner: TvCatfishBanner.Blocked) = viewModelScope.launch {
        promoAsked = true
        onCatfishBannerClosed(banner)
        switcher.getCurrentChannel()?.let { channel ->
            val ageBanner = ageVerificationBanner(channel)
            if (ageBanner != null) mutableCatfishBanner.value = ageBanner else playStream(channel)
        }
    }

    private fun playStream(channel: LiveChannel, program: ProgramUiModel? = null, positionSec: Long = 0, autoPlay: Boolean = true) {
        streamRequest?.dispose()
        streamRequest = playableInfos.getPlayableInfo(Asset.AssetType.LIVE_CHANNEL, channel.uuid, program?.startTime, 0, null, sessions.sessionId)
            .map { info -> program?.let { PlayableInfoModifierChain(info).addModifier(AdTypeModifier(it)).applyModifiers() } ?: info }
            .map(playableMapper::mapSingle)
            .map { if (positionSec > 0 || !autoPlay) it.copy(lastPositionSec = positionSec, isAutoPlay = autoPlay) else it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ player.play(it); attachSeekController(program) }) { viewModelScope.launch { reportPlayableInfoError(channel.uuid, it) } }
    }

    /**
     * Seeks on the player go through the live seek controller (on each new player): in a programme on air
     * played from its start, a seek back is played from that moment, a seek past now goes back to live.
     */
    var seekController: LiveSeekController? = null
        private set

    private fun attachSeekController(program: ProgramUiModel?) {
        val controller = seekController ?: LiveSeekController(this, player.exoPlayerController, LiveSeekTracker(), sessions).also { seekController = it }
        (player.player as? ForwardingExoPlayer)?.setControlListener(PlayerControlListener(controller))
        controller.setCurrentProgram(program)
    }

    /** The player seeks by deltaMs from where it stands. */
    fun seekBy(deltaMs: Long) {
        player.player?.let { it.seekTo(it.currentPosition + deltaMs) }
    }

    override fun switchToLive() {
        viewModelScope.launch { mutableProgramAction.value = null; switcher.getCurrentChannel()?.let { playStream(it) } }
    }

    /** The programme on air plays from positionTimestamp (ms since the epoch). */
    override fun switchToStartOver(positionTimestamp: Long, playWhenReady: Boolean) {
        viewModelScope.launch {
            val program = getCurrentProgram() ?: return@launch
            switcher.getCurrentChannel()?.let { playStream(it, program, ((positionTimestamp - program.startTime) / 1000).coerceAtLeast(0), playWhenReady) }
        }
    }

    private val mutableSuggestion = MutableLiveData<AccountErrorPlayActionEvent.SuggestionEvent?>()
    /** The product the backend suggests for a channel not bought, until the screen offers it. */
    val suggestionEvent: LiveData<AccountErrorPlayActionEvent.SuggestionEvent?> = mutableSuggestion

    fun suggestionShown() { mutableSuggestion.value = null }

    /** A refused stream (not bought, blocked, restricted) is told to the screen; for a channel not bought, with the product suggested for it. */
    internal suspend fun handleUnpurchasedError(channelId: String, channelName: String, error: Throwable) {
        Logger.tag("LIVE").warn("stream of $channelName ($channelId) refused: ${error.message}")
        mutableStreamError.value = error
        val result = runCatching { orderCallback.handlePurchaseError(channelId, error) }.getOrNull()
        if (result is OrderResult.SuggestionResult) {
            mutableSuggestion.value = AccountErrorPlayActionEvent.SuggestionEvent(channelId, channelName, result.data.toSuggestionData())
        }
    }

    /** Back from the background: what was saved plays again, else the selected channel is loaded again. */
    fun restore() {
        if (!restorer.restorePlaybackState()) resume()
        restorer.markRestoreComplete()
    }

    private val mutableZappingNumber = MutableLiveData<Int?>()
    /** The channel number typed on the remote so far; null when none is being typed. */
    val zappingNumber: LiveData<Int?> = mutableZappingNumber
    private var zapping: Job? = null

    /** A digit typed: the number grows (four digits at most); a pause of [ZAPPING_DELAY_MS] switches to it. */
    fun onNumberKey(digit: Int) {
        val number = ((mutableZappingNumber.value ?: 0) * 10 + digit).takeIf { it < 10_000 } ?: digit
        mutableZappingNumber.value = number
        zapping?.cancel()
        zapping = viewModelScope.launch {
            delay(ZAPPING_DELAY_MS)
            mutableZappingNumber.value = null
            mutableProgramAction.value = null
            switcher.switchToChannelNumber(number, null)
        }
    }

    /** The picture plays (true), pauses (false) or turns from one to the other (null). */
    fun setPlaying(play: Boolean?) {
        player.player?.let { it.playWhenReady = play ?: !it.playWhenReady }
    }

    /** The next (step 1) or previous (step -1) channel of the group plays, round at its ends. */
    fun switchChannel(step: Int) {
        val around = switcher.getChannelList() ?: return
        mutableProgramAction.value = null
        switcher.switchToChannel(ChannelParams(around[1 + step].uuid, switcher.getSelectedGroupId()))
    }

    /** The selected channel is loaded again (with its group's channels). */
    fun resume() = switcher.refreshCurrentChannel()

    private val mutableFavoriteEvent = MutableLiveData<EpgGridActionEvent>()
    /** The channel last added to or removed from the favourites from the panel. */
    val favoriteEvent: LiveData<EpgGridActionEvent> = mutableFavoriteEvent
    private var favoriteRequest: Disposable? = null

    /** The panel's favourites button: the channel playing is added to the favourites, or removed if it is one. */
    fun toggleFavorite() {
        val channel = switcher.getCurrentChannel() ?: return
        val last = mutableFavoriteEvent.value as? EpgGridActionEvent.FavoriteChanged
        val favorite = last?.takeIf { it.channelId == channel.uuid }?.isFavorite ?: (channel.isFavorite == true)
        favoriteRequest?.dispose()
        favoriteRequest = (if (favorite) favorites.removeFromFavorites(channel.uuid) else favorites.addToFavorites(channel.uuid))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mutableFavoriteEvent.value = EpgGridActionEvent.FavoriteChanged(channel.uuid, !favorite) }) {
                Logger.tag("LIVE").warn("favourites of ${channel.uuid}: ${it.message}")
            }
    }

    override fun onCleared() {
        playEvents.removeObserver(playEventObserver)
        switcher.dispose()
        streamRequest?.dispose()
        programRequest?.dispose()
        favoriteRequest?.dispose()
        player.release()
    }

    private companion object {
        const val ZAPPING_DELAY_MS = 2_000L
    }
}
