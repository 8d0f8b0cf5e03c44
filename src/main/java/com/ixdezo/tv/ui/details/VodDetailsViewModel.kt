/*
 * Loads the details of one video-on-demand asset, either a single title or a TV show, and
 * publishes them for the details screen. The asset id and type come from the saved state.
 * requestAssetDetails fetches the asset and its related titles in parallel and zips them into a
 * VodWrapper; for a TV show it maps the show through one episode of the chosen season.
 * requestAssetDetailsWithPinCheck combines that result with the PIN check, posts it and the
 * loading flags, and passes the details to a store. The load runs on every lifecycle start and on
 * every auth state change.
 */
package com.ixdezo.tv.ui.details

import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.LifecycleOwner
import cache.CacheHolder
import com.ixdezo.android.domain.exception.General
import com.ixdezo.tv.analytics.AnalyticsTracker
import com.ixdezo.tv.base.AuthStateListener
import com.ixdezo.tv.base.BaseLifecycleViewModel
import com.ixdezo.tv.common.usecase.payment.CheckPaymentStatusUseCase
import com.ixdezo.tv.ui.main.home.MenuStateHandler
import com.ixdezo.tv.ui.profile.subscription.manager.SubscriptionManager
import com.ixdezo.tv.ui.settings.freature_toggle.FeatureToggle
import com.ixdezo.tv.usecase.MenuInteractor
import com.ixdezo.tv.util.connection.ConnectionManager
import com.ixdezo.tv.util.manager.loader.ContentLoader
import com.brimetec.data.asset.AssetContentInfoMapper
import com.brimetec.data.asset.VodMapper
import com.brimetec.data.local.ProfileManager
import com.brimetec.data.network.wildfire.WFSession
import com.brimetec.domain.asset.AssetRepository
import com.brimetec.domain.asset.VodRepository
import com.brimetec.domain.auth.AuthInMemoryStorage
import com.brimetec.domain.auth.AuthStateEvent
import com.brimetec.domain.model.VodDetails
import com.brimetec.domain.model.VodDetailsWrapper
import com.brimetec.domain.model.VodWrapper
import com.brimetec.domain.network.model.wildfire.TvShow
import com.brimetec.domain.network.model.wildfire.Vod
import com.brimetec.domain.network.model.wildfire.enums.AssetType
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerParams
import com.brimetec.util.AssetPurchasedHolder
import core.ConfigHolder
import repository.ParentalControlRepository
import core.ServiceConnectionManager
import info.AdditionalInfo
import livedata.SingleLiveEvent
import pin.PinCheckService
import playback.PlaybackHelper
import preferences.DetailsPreferences
import resources.ResourceProvider
import io.reactivex.Single

@SuppressLint("CheckResult")
class VodDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    private val analytics: AnalyticsTracker,
    private val assetRepository: AssetRepository,
    private val vodRepository: VodRepository,
    private val providerMap: Map<String, Any>,
    private val vodMapper: VodMapper,
    private val cacheHolder: CacheHolder,
    private val checkPaymentStatusUseCase: CheckPaymentStatusUseCase,
    private val subscriptionManager: SubscriptionManager,
    private val featureToggle: FeatureToggle,
    private val wfSession: WFSession,
    private val resourceProvider: ResourceProvider,
    private val pinCheckService: PinCheckService,
    private val playbackHelper: PlaybackHelper,
    private val profileManager: ProfileManager,
    private val serverParams: ServerParams,
    private val assetLoader: ContentLoader,
    featureToggle2: FeatureToggle,
    connectionManager: ConnectionManager,
    parentalControlRepository: ParentalControlRepository,
    authStorage: AuthInMemoryStorage,
    connectionHandler: ServiceConnectionManager,
    menuInteractor: MenuInteractor,
    menuStateHandler: MenuStateHandler,
    detailsPreferences: DetailsPreferences,
    private val assetContentInfoMapper: AssetContentInfoMapper,
    private val assetPurchasedHolder: AssetPurchasedHolder,
    private val configHolder: ConfigHolder
) : BaseLifecycleViewModel(
    connectionManager, parentalControlRepository, authStorage, connectionHandler, menuInteractor,
    menuStateHandler
), AuthStateListener {

    // Parsed once at construction, so the asset id, type and provider stay fixed for the life of
    // this view model.
    private val assetDetailsMetaInfo =
        savedStateHandle.toAssetDetailsMetaInfo()
    // When set, replaces the TV show's last viewed episode before mapping, so that episode is the
    // one loaded; only this class can assign it.
    var pendingEpisodeNumber: Int? = null
        private set
    private val wrapperLiveData = MutableLiveData<VodWrapper>()
    // Shares the auth storage and profile manager used by the rest of the class, and receives
    // every successfully loaded VodDetails.
    private val detailsStore =  VodDetailsStore(
        authInMemoryStorage = authStorage,
        featureToggle = featureToggle2,
        profileManager = profileManager,
        detailsPreferences = detailsPreferences
    )

    private val observerRegistry = SingleLiveEvent<Any>()

    // Registering here means a sign-in or sign-out triggers onAuthStateChanged, which reloads the
    // details.
    init {
        addAuthStateListener(this)
    }

    data class AssetDetailsMetaInfo(
        val assetId: String,
        val assetType: String,
        val episodeNumber: Int?,
        val contentGroupProvider: String
    )

    // The mapping runs as soon as this is called, not on subscription, because Single.just takes
    // an already built value.
    private fun toVodDetailsSingle(vod: Vod, additionalInfo: AdditionalInfo): Single<VodDetails> =
        Single.just(
            vodMapper.toVodDetails(
                vod = vod,
                vodId = vod.id,
                vodName = vod.name,
                providerExternalId = vod.providerExternalId,
                additionalInfo = additionalInfo
            )
        )

    // Builds VodDetails for a show by fetching one episode and mapping it together with the show.
    private fun mapFromTvShow(
        tvShow: TvShow,
        additionalInfo: AdditionalInfo
    ): Single<VodDetails> = run {
        // Falls back to the first season when the last viewed one is not found
        val selectedSeason = tvShow.lastViewed.seasonNumber?.let { selectedSeason ->
            tvShow.seasons.firstOrNull {
                selectedSeason == it.number
            }
        } ?: run {
            // An empty seasons list makes first() throw; this runs inside the caller's flatMap, so
            // the exception becomes an error of the Single.
            tvShow.seasons.first()
        }
        /**
         * Turns the one-based last viewed episode number into a zero-based offset, clamped at 0:
         * episode 5 gives offset 4, while null or 0 gives offset 0, the first episode.
         */
        val seasonNumber = (tvShow.lastViewed.episodeNumber ?: 0).minus(1).coerceAtLeast(0)

        // Loads only the last viewed episode of the season
        assetRepository.getTvShowSeason(
            tvShowId = tvShow.id,
            seasonNumber = selectedSeason.number,
            offset = seasonNumber,
            limit = 1
        ).flatMap { episodes ->
            episodes.firstOrNull()?.let { episode ->
                Single.just(
                    vodMapper.mapTvShowToVodDetails(
                        tvShow = tvShow,
                        episode = episode,
                        additionalInfo = additionalInfo
                    )
                )
            } ?: Single.error<VodDetails>(General.ServerError)
        }

    }

    // Both requests run on the io scheduler in parallel; zip emits only when both succeed, and an
    // error from either fails the whole Single.
    fun requestAssetDetails(): Single<VodWrapper> {
        // A type string that matches no AssetType constant becomes AssetType.Unknown for the
        // related request, while the raw string still goes to getAssetDetails.
        val currentAssetType = runCatching {
            AssetType.valueOf(assetDetailsMetaInfo.assetType)
        }.getOrDefault(AssetType.Unknown)
        return Single.zip(
            assetRepository.getAssetDetails(
                assetId = assetDetailsMetaInfo.assetId,
                assetType = assetDetailsMetaInfo.assetType
            )
                .subscribeOn(Schedulers.io())
                .flatMap { asset ->
                    val provider = providerMap[asset.providerName]
                    // Pairs the asset with an AdditionalInfo whose two values are null.
                    Single.just(AdditionalInfo(null, null))
                        .flatMap { additionalInfo ->
                            Single.just(asset to additionalInfo)
                        }
                }.flatMap {
                    // Anything that is not a TvShow is cast to Vod, so another asset type throws
                    // ClassCastException, which flatMap turns into an error.
                    if (it.first is TvShow) {
                        // Writes into the fetched TvShow object itself before mapFromTvShow reads
                        // lastViewed.episodeNumber to pick the offset.
                        pendingEpisodeNumber?.let { number ->
                            (it.first as TvShow).lastViewed.episodeNumber = number
                        }
                        mapFromTvShow(
                            tvShow = it.first as TvShow,
                            additionalInfo = it.second
                        )
                    } else {
                        toVodDetailsSingle(
                            vod = it.first as Vod,
                            additionalInfo = it.second
                        )
                    }
                },
            vodRepository.fetchRelatedVod(
                assetType = currentAssetType,
                assetId = assetDetailsMetaInfo.assetId,
                offset = 0,
                limit = 40
            ).subscribeOn(Schedulers.io())
        ) { vodDetails, relatedVod ->
            VodWrapper(
                vodDetailsWrapper = VodDetailsWrapper(
                    vodDetails = vodDetails,
                    vodContentInfo =
                    assetContentInfoMapper.formatInfo(vodDetails),
                    vodContentRating =
                    assetContentInfoMapper.formatRating(vodDetails)
                ),
                vodPreviewList = vodMapper.toRelatedVodPreview(relatedVod),
                seasons = emptyList()
            )
        }

    }

    // Each call subscribes anew and adds the disposable to the base class's disposables, without
    // disposing a load that is still running.
    fun requestAssetDetailsWithPinCheck() {
        (// Marks the loaded details with the PIN check result
            Single.zip(pinCheckService.check(), requestAssetDetails()) { isAllowed, vodWrapper ->
                vodWrapper.copy(
                    vodDetailsWrapper = vodWrapper.vodDetailsWrapper.copy(
                        vodDetails = vodWrapper.vodDetailsWrapper.vodDetails.copy(isAllowedByPIN = isAllowed)
                    )
                )
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // postValue works from any thread; doOnEvent below clears the flag after both
                    // success and error.
                    loadingLiveData().postValue(true)
                }
                .doOnEvent { _, _ ->
                    loadingLiveData().postValue(false)
                }
                .subscribe(
                    {
                    // The wrapper is posted before the store update, so observers get the new
                    // details even if the store update throws.
                    wrapperLiveData.postValue(it)
                    detailsStore.update(it.vodDetailsWrapper.vodDetails)
                }, {
                    // Failures from the PIN check, the details, the related list or the mapping
                    // all reach the base class's onError.
                    onError(it)
                })).addTo(disposables())

    }


    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Runs on every start, so returning to the screen fetches the details and checks the PIN
        // again.
        requestAssetDetailsWithPinCheck()
    }

    override fun onAuthStateChanged(event: AuthStateEvent) {
        // The menu is refreshed first, then the details are reloaded for the new auth state.
        updateMenu()
        requestAssetDetailsWithPinCheck()
    }
}
