/*
 * Presents one class as the implementation of many API interfaces by sending each call to a single
 * WFSession and turning the session's responses into domain models through injected mappers. Most
 * methods are single-call pass-throughs that return RxJava Single or Completable, and a few filter
 * or reshape the mapped result. Playback requests go through two private helpers that choose
 * between playAsset and playAssetV3 and add a type key: live or VOD. The WelviLia content requests
 * also run checkServiceIfNeed as a side effect. It compares the server's last request time with a
 * day stored by SuperpowerDayProvider and, when they differ, saves the new value and calls
 * updatePromo on an io thread. The advertising banner call is the one suspend function and returns
 * its result directly.
 */
package com.brimetec.data.network.wildfire

import timber.log.Timber
import io.reactivex.schedulers.Schedulers
import api.AccountApi
import api.AdvertisingApi
import api.LocaleApi
import api.BannerApi
import api.ApiService
import api.AssetReactionsApi
import api.ClientConfig
import api.ContentApi
import api.ContentGroupApi
import api.PromoOrderApi
import api.PlaybackApi
import api.PurchaseApi
import api.SubscriptionApi
import api.LiveApi
import app.profile.LocalCache
import com.commonWildfire.dto.advertising.mapper.AdBannerDTOMapper
import com.commonWildfire.dto.assets.Vod
import com.commonWildfire.dto.billing.mapper.BalanceResponseMapper
import com.commonWildfire.dto.billing.mapper.PaymentOrderResponseMapper
import com.commonWildfire.dto.billing.mapper.StatusPaymentOrderMapper
import com.commonWildfire.dto.content.TVContentGroupResponse
import com.commonWildfire.dto.content.TVContentGroupResponseLiveChannel
import com.commonWildfire.dto.content.mapper.ContentGroupInfoMapper
import com.commonWildfire.dto.content.mapper.ContentGroupResponseRecommendationMapper
import com.commonWildfire.dto.filters.mapper.CompilationQuickFilterMapper
import com.commonWildfire.dto.live.mapper.EpgResponseMapper
import com.commonWildfire.dto.live.mapper.ProgramResponseMapper
import com.commonWildfire.dto.play.mapper.PlayableInfoResponseMapper
import com.commonWildfire.dto.profile.mapper.ProfileMapper
import com.commonWildfire.dto.purchase.mapper.OrderMapper
import com.commonWildfire.dto.purchase.mapper.TariffMapper
import com.brimetec.domain.network.model.banner.mapper.BannerResponseMapper
import com.brimetec.data.network.wildfire.utils.network.getResultOrThrow
import com.ixdezo.android.domain.model.advertising.AdBanner
import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.asset.Trailer
import com.ixdezo.android.domain.model.asset.series.Episode
import com.ixdezo.android.domain.model.banner.TVBanner
import com.ixdezo.android.domain.model.billing.Balance
import com.ixdezo.android.domain.model.billing.OrderStatusCode
import com.ixdezo.android.domain.model.billing.PaymentOrderData
import com.ixdezo.android.domain.model.billing.StatusPaymentOrder
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.android.domain.model.content.ContentGroup
import com.brimetec.domain.repository.content_group.model.ContentGroupRepositoryResponse
import com.ixdezo.android.domain.model.content.Promotion
import com.ixdezo.android.domain.model.filter.QuickFilter
import com.ixdezo.android.domain.model.live.epg.Epg
import com.ixdezo.android.domain.model.live.epg.Program
import com.ixdezo.android.domain.model.login.Avatar
import com.ixdezo.android.domain.model.login.ProfileSettings
import com.ixdezo.android.domain.model.login.UpdateUserData
import com.ixdezo.android.domain.model.login.User
import com.ixdezo.android.domain.model.login.UserProfile
import com.ixdezo.android.domain.model.login.UserType
import com.ixdezo.android.domain.model.menu.service.AvailableOrder
import com.ixdezo.android.domain.model.menu.service.PaymentSystem
import com.ixdezo.android.domain.model.menu.service.PromoOrder
import com.ixdezo.android.domain.model.menu.service.SuggestedOrders
import com.ixdezo.android.domain.model.menu.service.Tariff
import com.ixdezo.android.domain.model.play.LastLocationPlayerStatus
import com.ixdezo.android.domain.model.play.PlayableInfo
import com.ixdezo.android.domain.model.recommendation.RecommendationContentGroup
import com.ixdezo.tv.ui.search.model.SearchResult
import com.brimetec.data.content.ProductContentAreaMapper
import com.brimetec.data.content.remote.WelviLiaResponse
import com.brimetec.data.network.wildfire.mapper.asset.AssetResponseMapper
import com.brimetec.data.network.wildfire.mapper.asset.AssetTypeRequestMapper
import com.brimetec.data.provider.superpower.SuperpowerDayProvider
import com.ixdezo.config.firebase.RemoteConfigFacade
import crew.Crew
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Every field is a constructor-injected val, so the class keeps no mutable state of its own. The
 * only work that runs on after a method returns is the Completable that checkServiceIfNeed
 * subscribes to itself.
 */
class WildfireNetworkService(
    private val contentGroupResponseMapper: ContentGroupInfoMapper,
    private val assetResponseMapper: AssetResponseMapper,
    private val programResponseMapper: ProgramResponseMapper,
    private val epgResponseMapper: EpgResponseMapper,
    private val assetTypeRequestMapper: AssetTypeRequestMapper,
    private val playableInfoResponseMapper: PlayableInfoResponseMapper,
    private val paymentOrderMapper: PaymentOrderResponseMapper,
    private val bannerResponseMapper: BannerResponseMapper,
    private val statusPaymentOrderMapper: StatusPaymentOrderMapper,
    private val productContentAreaMapper: ProductContentAreaMapper,
    private val superpowerDayProvider: SuperpowerDayProvider,
    private val wfSession: WFSession,
    private val profileMapper: ProfileMapper,
    private val balanceResponseMapper: BalanceResponseMapper,
    private val orderMapper: OrderMapper,
    private val tariffMapper: TariffMapper,
    private val compilationQuickFilterMapper: CompilationQuickFilterMapper,
    private val contentGroupResponseRecommendationMapper: ContentGroupResponseRecommendationMapper,
    private val adBannerDTOMapper: AdBannerDTOMapper,
    private val userCache: LocalCache,
    private val remoteConfigFacade: RemoteConfigFacade
) : LocaleApi,
    AccountApi,
    ClientConfig,
    ApiService,
    AssetReactionsApi,
    PlaybackApi,
    BannerApi,
    ContentGroupApi,
    PromoOrderApi,
    LiveApi,
    ContentApi,
    PurchaseApi,
    SubscriptionApi,
    AdvertisingApi, api.ProfileService {

    // toSingle { true } makes the session's Completable emit true on completion. An error from the
    // Completable passes through as an error, so this Single never emits false.
    override fun requestRemoveFromFavorites(assetId: String): Single<Boolean> {
        return wfSession.removeFromFavorites(assetId).toSingle { true }
    }

    // Follows the same Completable-to-true pattern as requestRemoveFromFavorites, but calls the
    // watchlist endpoint.
    override fun requestRemoveFromWatchList(assetId: String): Single<Boolean> {
        return wfSession.removeFromWatchlist(assetId).toSingle { true }
    }

    // Episodes go through the ordinary VOD helper. profileId fills playbackTokenProfileId and
    // startPosition keeps its null default.
    override fun requestEpisodePlayableInfo(assetId: String, profileId: String?): Single<PlayableInfo> {
        return createVodPlayableInfoRequest(assetId, playbackTokenProfileId = profileId)
    }

    // Matches requestEpisodePlayableInfo except that the helper calls playAssetV3 instead of
    // playAsset.
    override fun requestEpisodePlayableInfoV3(assetId: String, profileId: String?): Single<PlayableInfo> {
        return createVodPlayableInfoRequestV3(assetId, playbackTokenProfileId = profileId)
    }

    // from and to arrive as strings and are parsed with toLong while the call's arguments are
    // built. A non-numeric value therefore throws NumberFormatException at call time, before any
    // Single exists.
    override fun requestEpg(channelId: String, from: String, to: String): Single<Epg> {
        // The whole mapped list becomes the epgItems of one Epg, so the caller always gets a
        // single Epg object rather than a list.
        return wfSession.liveChannelEpg(
            channelId = channelId,
            startTime = from.toLong(),
            endTime = to.toLong()
        )
            .map(epgResponseMapper::mapList)
            .map { epgList ->
                Epg(epgItems = epgList)
            }
    }

    // Every channel id goes to the session in one request, and each returned program is mapped by
    // programResponseMapper.
    override fun requestCurrentPrograms(channelIds: List<String>): Single<List<Program>> {
        return wfSession.requestCurrentPrograms(
            channelIds
        )
            .map(programResponseMapper::mapList)
    }

    // startPosition and playbackToken are passed positionally to the V3 helper, so the token lands
    // in its playbackTokenProfileId parameter.
    override fun requestVodPlayableInfoV3(
        assetId: String,
        startPosition: Long?,
        playbackToken: String?
    ): Single<PlayableInfo> {
        return createVodPlayableInfoRequestV3(assetId, startPosition, playbackToken)
    }

    // Has the same positional forwarding as requestVodPlayableInfoV3, but goes through playAsset.
    override fun requestVodPlayableInfo(
        assetId: String,
        startPosition: Long?,
        playbackToken: String?
    ): Single<PlayableInfo> {
        return createVodPlayableInfoRequest(assetId, startPosition, playbackToken)
    }

    // Live requests send WF_KEY_LIVE_CHANNEL and map with mapLiveChannelPlayable. No start
    // position or token is passed, unlike the VOD helpers, which use mapVodPlayable.
    override fun requestLivePlayableInfo(assetId: String): Single<PlayableInfo> {
        return wfSession
            .playAsset(assetId, WF_KEY_LIVE_CHANNEL)
            .map(playableInfoResponseMapper::mapLiveChannelPlayable)
    }

    // Matches requestLivePlayableInfo except that the session call is playAssetV3.
    override fun requestLivePlayableInfoV3(assetId: String): Single<PlayableInfo> {
        return wfSession
            .playAssetV3(assetId, WF_KEY_LIVE_CHANNEL)
            .map(playableInfoResponseMapper::mapLiveChannelPlayable)
    }

    // startTime is a Double and toLong truncates toward zero. For example, 1234.9 is sent as 1234
    // and -0.5 as 0.
    override fun requestCatchupPlayableInfo(programId: String, startTime: Double): Single<PlayableInfo> {
        return wfSession.requestCatchup(programId, startTime.toLong())
            .map(playableInfoResponseMapper::map)
    }

    // Truncates startTime the same way as requestCatchupPlayableInfo, but calls requestCatchupV3.
    // Both catch-up calls use the plain map of playableInfoResponseMapper, not its live or VOD
    // variant.
    override fun requestCatchupPlayableInfoV3(programId: String, startTime: Double): Single<PlayableInfo> {
        return wfSession.requestCatchupV3(programId, startTime.toLong())
            .map(playableInfoResponseMapper::map)
    }

    // Builds an ordinary VOD playback request for the asset, with the helper's null defaults for
    // start position and token.
    override fun requestTrailerPlayableInfo(assetId: String, durationSeconds: Int): Single<PlayableInfo> {
        return createVodPlayableInfoRequest(assetId)
    }

    // The session returns only the URL, and it is placed into the url field of a new Trailer.
    override fun requestAssetTrailerUrl(assetId: String): Single<Trailer> {
        return wfSession.requestAssetTrailerUrl(assetId)
            .map { trailerUrl -> Trailer(url = trailerUrl) }
    }

    // Returns the session's Completable unchanged, so both completion and errors reach the caller
    // as they are.
    override fun requestResetPinCodeStatus(): Completable {
        return wfSession.requestResetPinCodeStatus()
    }

    // The User list comes back from the session as it is. No mapper is applied here, unlike the
    // content and playback requests.
    override fun requestChildUsers(): Single<List<User>> {
        return wfSession.requestChildUsers()
    }

    // All four values, nulls included, go to the session unchanged. paymentOrderMapper then turns
    // the reply into PaymentOrderData.
    override fun requestCreatePaymentOrder(
        productId: String,
        paymentMethodCode: String?,
        cardPan: String?,
        currency: String?
    ): Single<PaymentOrderData> {
        return wfSession.createPaymentOrder(productId, paymentMethodCode, cardPan, currency)
            .map { paymentOrderMapper.mapSingle(it) }
    }

    // The order string identifies the payment order to the session, and the reply is mapped one to
    // one into StatusPaymentOrder.
    override fun requestCheckStatusPaymentOrder(order: String): Single<StatusPaymentOrder> {
        return wfSession.getStatusPaymentOrder(order).map { statusPaymentOrderMapper.mapSingle(it) }
    }

    // Refreshes the promo once a new superpower request day comes from the server.
    private fun checkServiceIfNeed(welviLiaResponse: WelviLiaResponse) {
        // The user is read when this method is called, outside the block passed to Completable.fromAction.
        val userData = userCache.getUser()
        // When the cache returns no user, the user counts as logged out, so the condition inside
        // the action is false and nothing happens.
        val isLoggedIn = userData?.isLoggedIn ?: false
        // The Completable is built and subscribed here, not returned, so callers of
        // checkServiceIfNeed get no result and cannot wait for it. subscribe() has no error
        // consumer, so an exception thrown in the action goes to RxJavaPlugins.onError.
        Completable.fromAction {
            // All three conditions must hold: a non-empty server time, a logged-in user and the
            // superpower flag from remote config. The flag is read on the io thread when the
            // action runs, not when the method is called.
            if (welviLiaResponse.lastRequestTime.isNotEmpty() &&
                isLoggedIn && remoteConfigFacade.isSuperpowerEnabled()) {
                // Both times pass through the same WFSession.convertToCustomFormat, so the server
                // value and the stored value are compared in one format.
                val lastRequestTime =
                    WFSession.convertToCustomFormat(welviLiaResponse.lastRequestTime)
                // getOrDefaultSuperpowerRequestDay supplies a value even before any day has been
                // saved. The stored raw string is converted again on every check.
                val savedLastRequestTime =
                    WFSession.convertToCustomFormat(superpowerDayProvider.getOrDefaultSuperpowerRequestDay())
                // The test is contains, not equality, so a saved form that includes the new one
                // counts as the same day and is skipped. A null saved form makes the left side
                // null, which is not true, so it falls through to save and refresh.
                if (savedLastRequestTime?.contains(lastRequestTime.orEmpty()) != true) {
                    // The raw server string is stored rather than the converted one, so the next
                    // check converts it again. The save happens before updatePromo, so a later
                    // response with the same time finds it already stored.
                    superpowerDayProvider.saveSuperpowerRequestDay(welviLiaResponse.lastRequestTime)
                    // Runs inside the action on the io thread, only after the new day has been
                    // saved.
                    wfSession.updatePromo()
                }
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe()
    }

    override fun requestContentGroup(contentGroupId: String, page: Int, size: Int): Single<ContentGroup> {
        TODO("Not yet implemented")
    }

    override fun requestWelviLia(contentAreaId: String, page: Int, isRefresh: Boolean): Single<List<ContentGroup>> {
        // Only contentAreaId is sent, so page and isRefresh do not reach the request.
        // requestWelviLiaList, by contrast, sends true, page and size.
        return wfSession.getWelviLia(contentAreaId)
            .doOnSuccess { checkServiceIfNeed(it) }
            .map {
                // Only the mapped content groups are returned. lastRequestTime is used by
                // checkServiceIfNeed and then dropped.
                contentGroupResponseMapper.mapList(it.contentGroupList)
            }
    }

    override fun requestWelviLiaList(contentAreaId: String, page: Int, size: Int): Single<ContentGroupRepositoryResponse> {
        // doOnSuccess runs before map, so checkServiceIfNeed sees the raw response and starts even
        // if the mapping below later fails.
        return wfSession.getWelviLia(contentAreaId, true, page, size)
            .doOnSuccess { checkServiceIfNeed(it) }
            .map {
                // Unlike requestWelviLia, this keeps lastRequestTime in the result next to
                // the mapped groups.
                ContentGroupRepositoryResponse(
                    listContentGroup = contentGroupResponseMapper.mapList(it.contentGroupList),
                    lastRequestDate = it.lastRequestTime
                )
            }
    }

    // page, size and nextToken all go to the session for paging. Only the vodList of the response
    // is mapped.
    override fun requestNewAssetsByContentGroup(contentGroupId: String, page: Int, size: Int, nextToken: String?): Single<List<Asset>> {
        return wfSession
            .requestAssetsByContentGroupId(contentGroupId, page, size, nextToken)
            .map {
                // doOnError below logs through Timber but does not consume the error, so the
                // subscriber still receives it.
                assetResponseMapper.mapList(it.vodList)
            }
            .doOnError { Timber.e(it) }
    }

    // Two mappers run on one response: contentGroupResponseMapper builds the group and
    // assetResponseMapper builds the assets that are added to it.
    override fun requestNewCgWithAssets(contentGroupId: String, page: Int, size: Int, nextToken: String?): Single<ContentGroup> {
        return wfSession
            .requestNewAssetsByContentGroup(contentGroupId, page, size, nextToken)
            .map {
                val contentGroup = contentGroupResponseMapper.mapSingle(it)
                // When pageableListAssets or its vodList is absent, an empty list is used, so the
                // group is still returned, with no extra assets, instead of failing.
                val assetList = assetResponseMapper.mapList(it.pageableListAssets?.vodList.orEmpty())
                // addAll changes the assets list of the group that was just mapped, so any assets
                // that mapSingle already placed there stay ahead of the page's assets.
                contentGroup.assets.addAll(assetList)
                contentGroup
            }
            .doOnError { Timber.e(it) }
    }

    // Only contentAreaId goes to the session, and productContentAreaMapper converts the reply.
    // requestContentArea builds the same request.
    override fun requestNewContentArea(contentAreaId: String, source: String?): Single<ContentArea> {
        return wfSession
            .getNewContentAreaInfo(contentAreaId = contentAreaId)
            .map { productContentAreaMapper.mapSingle(it) }
    }

    // Assets are fetched through the session's liveChannels call with the group id, page and size.
    override fun requestAssetsByContentGroup(contentGroupId: String, page: Int, size: Int): Single<List<Asset>> {
        return wfSession.liveChannels(contentGroupId, page, size)
            .map {
                // The value from body() must be a TVContentGroupResponseLiveChannel; any other type
                // throws ClassCastException here.
                it.body() as TVContentGroupResponseLiveChannel
            }
            .map {
                // Maps the assetList of the cast live-channel response into domain assets.
                assetResponseMapper.mapList(it.assetList)
            }
    }

    // assetTypeRequestMapper first converts the domain AssetType into the value that getAsset
    // takes. The reply is cast to the DTO Asset before mapping, so any other reply type fails with
    // ClassCastException inside the Single.
    override fun requestAsset(assetId: String, type: Asset.AssetType): Single<Asset> {
        return wfSession
            .getAsset(assetId, assetTypeRequestMapper.mapSingle(type))
            .map { assetResponseMapper.mapSingle(it as com.commonWildfire.dto.assets.Asset) }
    }

    override fun requestEpisodes(assetId: String, page: Int, size: Int, season: Int): Single<List<Episode>> {
        TODO("Not yet implemented")
    }

    // rating is sent as the mark argument, and the session's Boolean is returned unchanged.
    override fun requestLikeAsset(assetId: String, rating: Boolean): Single<Boolean> {
        return wfSession.requestLikeAsset(assetId = assetId, mark = rating)
    }

    // Mirrors requestLikeAsset but calls the dislike endpoint, again passing rating as mark.
    override fun requestDislikeAsset(assetId: String, rating: Boolean): Single<Boolean> {
        return wfSession.requestDislikeAsset(assetId = assetId, mark = rating)
    }

    // Uses the same toSingle { true } conversion as the remove calls, so success always yields
    // true.
    override fun requestAddToFavorites(assetId: String): Single<Boolean> {
        return wfSession.addToFavorites(assetId).toSingle { true }
    }

    // Applies the same Completable-to-true conversion, for the watchlist.
    override fun requestAddToWatchList(assetId: String): Single<Boolean> {
        return wfSession.addToWatchlist(assetId).toSingle { true }
    }

    override fun requestFreePlayAvailability(): Single<Boolean> {
        return wfSession.getFreePlayToggle()
    }

    override fun requestProfileSettings(): Single<ProfileSettings> {
        return wfSession.requestProfileSettings()
    }

    override fun requestUserProfile(): Single<UserProfile> {
        return wfSession.requestUserProfile()
    }

    // Builds the same request and mapping as requestNewContentArea, keyed only by contentAreaId.
    override fun requestContentArea(contentAreaId: String, langId: String?): Single<ContentArea> {
        return wfSession.getNewContentAreaInfo(
            contentAreaId = contentAreaId
        ).map { productContentAreaMapper.mapSingle(it) }
    }

    // The session decides whether the PIN matches, and its Boolean is passed through unchanged.
    override fun requestCheckPinCode(pinCode: String): Single<Boolean> {
        return wfSession.requestCheckPinCode(pinCode)
    }

    override fun requestCheckPinCodeStatus(): Single<Boolean> {
        return wfSession.requestCheckPinCodeStatus()
    }

    // Every mapped order goes into PromoOrder without filtering, unlike checkSuggestionForAsset
    // and getAvailableOrders, which drop orders whose payment system is NONE.
    override fun requestPromoOrders(orderTerm: Boolean): Single<PromoOrder> {
        return wfSession.requestPromoOrder(orderTerm)
            .map { PromoOrder(orders = orderMapper.map(it)) }
    }

    override fun requestUpdateUserProfile(updateUserData: UpdateUserData.Adult): Single<Boolean> {
        return wfSession.requestUpdateUserProfile(updateUserData)
    }

    override fun requestChangePassword(oldPassword: String, newPassword: String): Single<Boolean> {
        return wfSession.requestChangePassword(oldPassword, newPassword)
    }

    override fun requestInitProductPurchase(productId: String, password: String): Single<Boolean> {
        return wfSession.requestInitProductPurchase(productId, password)
    }

    override fun requestInitAssetPurchase(assetId: String, password: String): Single<Boolean> {
        return wfSession.requestInitAssetPurchase(assetId, password)
    }

    // toSingleDefault(true) gives the same result as toSingle { true }: true on completion, and
    // any error passed through.
    override fun postLastLocation(
        assetId: String,
        playerStatus: LastLocationPlayerStatus,
        playbackProgress: Int
    ): Single<Boolean> {
        return wfSession.setLastLocation(assetId, playerStatus, playbackProgress).toSingleDefault(true)
    }

    // Behaves like postLastLocation, but calls the session's anonymous endpoint.
    override fun postLastLocationAnonymously(
        assetId: String,
        playerStatus: LastLocationPlayerStatus,
        playbackProgress: Int
    ): Single<Boolean> {
        return wfSession.setLastLocationAnonymously(assetId, playerStatus, playbackProgress).toSingleDefault(true)
    }

    override fun requestConfirmAge21(isConfirm: Boolean): Single<Boolean> {
        return wfSession.requestConfirmAge21(isConfirm)
    }

    override fun requestAvailableListAvatars(userType: UserType): Single<List<Avatar>> {
        return wfSession.requestAvailableListAvatars(userType)
    }

    // Unlike the other members, this one suspends and returns the mapped AdBanner itself rather
    // than a Single.
    override suspend fun requestAdvertisingBanner(googleAdId: String?): AdBanner {
        // googleAdId is sent as contentId. getResultOrThrow unwraps the session's result before
        // mapping, and whatever it throws propagates out of this suspend function to the caller.
        return wfSession.requestContentAdvertisingBanner(contentId = googleAdId)
            .getResultOrThrow()
            .let { adBannerDTOMapper.mapSingle(it) }
    }

    override fun requestRemoveAssetsFromCG(contentGroupId: String, assetIds: List<String>): Completable {
        TODO("Not yet implemented")
    }

    override fun requestRemoveAllAssetsFromCG(contentGroupId: String): Completable {
        TODO("Not yet implemented")
    }

    // Returns an empty list at once and never contacts the session.
    override fun requestCrewRelatedAssets(crewId: String): Single<List<Asset>> {
        return Single.just(listOf())
    }

    override fun requestSearch(query: String, pageNumber: Int, equalMatch: Boolean): Single<List<SearchResult>> {
        TODO("Not yet implemented")
    }

    override fun requestRelatedAssets(assetId: String, assetType: Int): Single<List<Asset>> {
        TODO("Not yet implemented")
    }

    // Uses the same cast-then-map as requestAsset, but through fetchEvent and without converting
    // an asset type first.
    override fun requestEvent(assetId: String): Single<Asset> {
        return wfSession
            .fetchEvent(assetId)
            .map { assetResponseMapper.mapSingle(it as com.commonWildfire.dto.assets.Asset) }
    }

    override fun requestPage(pageName: String): Single<String> {
        TODO("Not yet implemented")
    }

    override fun recommendAsset(assetId: String): Single<Boolean> {
        TODO("Not yet implemented")
    }

    override fun doNotRecommendAsset(assetId: String): Single<Boolean> {
        TODO("Not yet implemented")
    }

    override fun requestCgWithAssets(contentGroupId: String, page: Int, size: Int): Single<ContentGroup> {
        TODO("Not yet implemented")
    }

    override fun requestContentAreaPromotions(contentAreaId: String): Single<List<Promotion>> {
        TODO("Not yet implemented")
    }

    override fun requestContentAreas(areasFields: String?): Single<List<ContentArea>> {
        TODO("Not yet implemented")
    }

    // Each content area returned for the product is converted by productContentAreaMapper.mapList.
    override fun requestProductContentArea(productId: String): Single<List<ContentArea>> {
        return wfSession.requestProductContentAreas(productId)
            .map { productContentAreaMapper.mapList(it) }
    }

    // Adult and kids profiles use separate session calls and typed data. Each returns the created
    // User without mapping.
    override fun requestCreateAdultProfile(updateUserData: UpdateUserData.Adult): Single<User> {
        return wfSession.requestCreateAdultProfile(updateUserData)
    }

    override fun requestCreateKidsProfile(updateUserData: UpdateUserData.Kids): Single<User> {
        return wfSession.requestCreateKidsProfile(updateUserData)
    }

    // Takes the base UpdateUserData type, so this one call accepts either the adult or the kids
    // variant.
    override fun requestEditAdditionalProfile(updateUserData: UpdateUserData): Completable {
        return wfSession.requestEditAdditionalProfile(updateUserData)
    }

    override fun requestDeleteAdditionalProfile(id: String): Completable {
        return wfSession.requestDeleteAdditionalProfile(id)
    }

    // Only the new password is sent, and the session's Completable is returned unchanged.
    override fun requestChangeAdminPassword(password: String): Completable {
        return wfSession.requestChangeAdminPassword(password)
    }

    override fun requestChangePasswordForUser(userId: String, password: String): Single<Boolean> {
        return wfSession.requestChangePasswordForUser(userId, password)
    }

    override fun requestUpdatePinCode(pinCode: String): Single<Boolean> {
        return wfSession.requestUpdatePinCode(pinCode)
    }

    // The flag is forwarded as given, so false turns the purchase password requirement off as well
    // as true turning it on.
    override fun requestTogglePurchaseRequirePassword(purchaseRequirePassword: Boolean): Completable {
        return wfSession.requestTogglePurchaseRequirePassword(purchaseRequirePassword)
    }

    override fun requestToggleSwitchAdminRequirePassword(switchAdminRequirePassword: Boolean): Completable {
        return wfSession.requestToggleSwitchAdminRequirePassword(switchAdminRequirePassword)
    }

    override fun requestUpdateEmail(email: String): Single<Boolean> {
        return wfSession.requestUpdateEmail(email)
    }

    override fun requestOtpForRecovery(): Completable {
        return wfSession.requestOtpForRecovery()
    }

    override fun requestLocaleUpdating(language: String): Single<Boolean> {
        TODO("Not yet implemented")
    }

    override fun requestVerifyOtpForRecovery(otp: String): Completable {
        return wfSession.requestVerifyOtpForRecovery(otp)
    }

    override fun requestCrew(crewId: String): Single<Crew> {
        TODO("Not yet implemented")
    }

    // Orders are filtered after mapping, on the domain paymentSystem. For example, three suggested
    // orders of which one maps to PaymentSystem.NONE give two products.
    override fun checkSuggestionForAsset(assetId: String): Single<SuggestedOrders> {
        return wfSession.checkSuggestionForAsset(assetId)
            .map { orderBuyDtoList ->
                SuggestedOrders(products = orderMapper.map(orderBuyDtoList).filter { it.paymentSystem != PaymentSystem.NONE })
            }
    }

    // Each compilation for the group becomes a QuickFilter through compilationQuickFilterMapper.
    override fun getCompilationsForContentGroup(contentGroupId: String): Single<List<QuickFilter>> {
        return wfSession.getCompilations(contentGroupId)
            .map { compilationQuickFilterMapper.mapList(it) }
    }

    override fun getAssetsContentGroupByGroupId(
        contentGroupId: String,
        page: Int,
        size: Int
    ): Single<RecommendationContentGroup> {
        // body() is cast to TVContentGroupResponse before the recommendation mapper builds the
        // group, so any other body type fails inside the Single.
        return wfSession.getAssetsContentGroupByGroupId(contentGroupId, page, size)
            .map { contentGroupResponseRecommendationMapper.mapSingle(it.body() as TVContentGroupResponse) }
    }

    override fun getNewAssetsByContentGroupTV(
        contentGroupId: String,
        page: Int,
        size: Int
    ): Single<RecommendationContentGroup> {
        // Passes null as the paging token, so this call never continues from a token. The body is
        // cast and mapped as in getAssetsContentGroupByGroupId.
        return wfSession.requestNewAssetsByContentGroupIdTV(contentGroupId, page, size, null)
            .map { contentGroupResponseRecommendationMapper.mapSingle(it.body() as TVContentGroupResponse) }
    }

    // The session's balance reply is mapped one to one by balanceResponseMapper.
    override fun getBalance(): Single<Balance> {
        return wfSession.getBalance()
            .map { balanceResponseMapper.mapSingle(it) }
    }

    override fun getPurchasedOrders(): Single<List<AvailableOrder>> {
        // The productType filter runs on the DTOs before mapping. Unlike getAvailableOrders,
        // orders with PaymentSystem.NONE are kept.
        return wfSession.getPurchasedOrders()
            .map { it.filter { order -> order.productType == "SVOD" } }
            .map { orderMapper.map(it) }
    }

    override fun getAvailableOrders(): Single<List<AvailableOrder>> {
        // Applies two filters in order: productType equal to SVOD on the DTOs, then, after
        // mapping, removal of any order with PaymentSystem.NONE. For example, four orders, one not
        // SVOD and one SVOD mapped to NONE, yield two.
        return wfSession.getAvailableOrders()
            .map { it.filter { order -> order.productType == "SVOD" } }
            .map { orderMapper.map(it).filter { order -> order.paymentSystem != PaymentSystem.NONE } }
    }

    // couponCode may be null and is forwarded as it is. Only the code field of the reply is kept
    // in OrderStatusCode.
    override fun orderSubscription(productId: String, couponCode: String?): Single<OrderStatusCode> {
        return wfSession.orderSubscription(productId, couponCode)
            .map { OrderStatusCode(code = it.code) }
    }

    override fun cancelPromoOrder(orderId: String): Completable {
        return wfSession.cancelPromoOrder(orderId)
    }

    // Every tariff for the product is mapped by tariffMapper.mapList.
    override fun getProductTariffs(productId: String): Single<List<Tariff>> {
        return wfSession.getProductTariffs(productId)
            .map { tariffMapper.mapList(it) }
    }

    // Authorized and unauthorized banners come from different session endpoints but share
    // bannerResponseMapper.
    override fun getAuthorizedUserBanners(): Single<List<TVBanner.TVBannerItem>> {
        return wfSession.getAuthorizedUserBanners()
            .map { bannerResponseMapper.mapList(it) }
    }

    override fun getUnauthorizedUserBanners(): Single<List<TVBanner.TVBannerItem>> {
        return wfSession.getUnauthorizedUserBanners()
            .map { bannerResponseMapper.mapList(it) }
    }

    // Reports a banner's action click by id and returns the session's Completable unchanged.
    override fun bannerActionClick(bannerId: String): Completable {
        return wfSession.bannerActionClick(bannerId)
    }

    override fun bannerCloseClick(bannerId: String): Completable {
        return wfSession.bannerCloseClick(bannerId)
    }

    // Shared by the episode, VOD and trailer requests. Its null defaults are forwarded to
    // playAsset as null, and it always sends WF_KEY_VOD and maps with mapVodPlayable.
    private fun createVodPlayableInfoRequest(
        assetId: String,
        startPosition: Long? = null,
        playbackTokenProfileId: String? = null
    ): Single<PlayableInfo> {
        return wfSession
            .playAsset(assetId, WF_KEY_VOD, startPosition, playbackTokenProfileId)
            .map(playableInfoResponseMapper::mapVodPlayable)
    }

    // The V3 counterpart used by requestVodPlayableInfoV3 and requestEpisodePlayableInfoV3. It
    // differs from createVodPlayableInfoRequest only in calling playAssetV3.
    private fun createVodPlayableInfoRequestV3(
        assetId: String,
        startPosition: Long? = null,
        playbackTokenProfileId: String? = null
    ): Single<PlayableInfo> {
        return wfSession
            .playAssetV3(assetId, WF_KEY_VOD, startPosition, playbackTokenProfileId)
            .map(playableInfoResponseMapper::mapVodPlayable)
    }

    // Type keys that every playAsset and playAssetV3 call here sends. Every live request uses
    // WF_KEY_LIVE_CHANNEL and every VOD request uses WF_KEY_VOD.
    private companion object {
        const val WF_KEY_LIVE_CHANNEL = "lc"
        const val WF_KEY_VOD = "vod"
    }
}
