/*
 * Wraps the backend's Retrofit service interfaces and turns each app operation into an RxJava
 * Single or Completable, or into a suspend call that returns NetworkResult. Most methods build a
 * Jackson JSON body or query arguments and call wildfireService. The result then passes through
 * private operators: checkResponse and checkEmptyBody turn unsuccessful or empty Retrofit
 * responses into errors, and checkError maps HTTP failures to domain errors, calling the
 * unauthorized listener on 403. Many chains also apply setupThreads, so both subscription and
 * downstream work run on the IO scheduler. Every service is built lazily from the cookies object
 * current at its first access, and the companion Factory builds new sessions from the same
 * dependencies.
 */
package com.brimetec.data.network.wildfire

import app.api.BackendApi
import app.logging.Logger
import auth.UnauthorizedListener
import com.commonWildfire.dto.ImageEntity
import com.commonWildfire.dto.account_settings.mapper.ProfileSettingsMapper
import com.commonWildfire.dto.advertising.AdBannerDTO
import com.commonWildfire.dto.area.ContentAreaResponse
import com.commonWildfire.dto.assets.Asset
import com.commonWildfire.dto.assets.AssetType
import com.commonWildfire.dto.assets.LiveChannel
import com.commonWildfire.dto.assets.TvEpisode
import com.commonWildfire.dto.assets.Vod
import com.commonWildfire.dto.billing.BalanceEntity
import com.commonWildfire.dto.billing.PaymentOrderEntity
import com.commonWildfire.dto.billing.StatusPaymentOrderEntity
import com.commonWildfire.dto.content.ContentGroupV1Response
import com.commonWildfire.dto.content.PageableListAssets
import com.commonWildfire.dto.content.TVContentGroupResponseAssets
import com.commonWildfire.dto.content.TVContentGroupResponseLiveChannel
import com.commonWildfire.dto.content.TVContentGroupResponseV1
import com.commonWildfire.dto.content.TVContentGroupResponseVod
import com.commonWildfire.dto.feature_toggle.FeatureToggle
import com.commonWildfire.dto.feature_toggle.FreePlayToggleEntity
import com.commonWildfire.dto.filters.ActiveFilterIdsEntity
import com.commonWildfire.dto.filters.CompilationEntity
import com.commonWildfire.dto.filters.FilterEntity
import com.commonWildfire.dto.filters.SortingEntity
import com.commonWildfire.dto.live.EpgEntity
import com.commonWildfire.dto.live.ProgramEntity
import com.commonWildfire.dto.play.AssetTrailer
import com.commonWildfire.dto.play.Catchup
import com.commonWildfire.dto.play.MediaInfo
import com.commonWildfire.dto.play.PinCodeStatus
import com.commonWildfire.dto.profile.Profile
import com.commonWildfire.dto.profile.mapper.ProfileMapper
import com.commonWildfire.dto.promocode.PromocodeResponse
import com.commonWildfire.dto.promozone.PromoZoneItemResponse
import com.commonWildfire.dto.purchase.Order
import com.commonWildfire.dto.purchase.OrderStatusCodeDTO
import com.commonWildfire.dto.purchase.ProductTariff
import com.commonWildfire.dto.qrcode_login.mapper.toDomain
import com.commonWildfire.dto.search.SearchPrediction
import com.commonWildfire.dto.update.FirmwareUpdateRequest
import com.commonWildfire.dto.update.FirmwareUpdateResponse
import com.brimetec.domain.network.api.KyivstarAuthApi
import com.brimetec.domain.network.api.ServerResolutionApi
import com.brimetec.data.network.wildfire.utils.network.NetworkResult
import com.brimetec.data.network.wildfire.utils.network.handleApi
import com.brimetec.data.network.wildfire.utils.network.handleResponseApi
import com.brimetec.domain.network.model.wildfire.RequestBodyCreator
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerInfo
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerInfoManager
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerParams
import com.brimetec.data.network.wildfire.Cookies
import com.brimetec.data.local.OkHttpWfFactory
import com.brimetec.util.serialization.PackUtils
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import com.ixdezo.android.data.util.logger.LogSenderType
import com.ixdezo.android.domain.exception.General
import com.ixdezo.android.domain.exception.RemoteServerError
import com.ixdezo.android.domain.model.login.Avatar
import com.ixdezo.android.domain.model.login.OtpChannelType
import com.ixdezo.android.domain.model.login.ProfileSettings
import com.ixdezo.android.domain.model.login.UpdateUserData
import com.ixdezo.android.domain.model.login.User
import com.ixdezo.android.domain.model.login.UserProfile
import com.ixdezo.android.domain.model.login.UserType
import com.ixdezo.android.domain.model.play.LastLocationPlayerStatus
import com.ixdezo.android.wildfire.network.errors.RemoteServerErrorCode
import com.brimetec.data.content.remote.WelviLiaResponse
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Locale
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.jackson.JacksonConverterFactory
import user.session.SessionManager
import tv.oneplusone.player.core.error.PlayerError

/**
 * Holds two client factories: httpClient backs the main, auth and server-resolution services, and
 * httpClientWithoutCookie backs only the anonymous service. localCache is read only by
 * updatePromo.
 */
class WFSession(
  private val serverParams: ServerParams,
  private val requestBodyCreator: RequestBodyCreator,
  private val profileMapper: ProfileMapper,
  private val profileSettingsMapper: ProfileSettingsMapper,
  private val serverInfoManager: ServerInfoManager,
  private val httpClient: OkHttpWfFactory,
  private val httpClientWithoutCookie: OkHttpWfFactory,
  private val unauthorizedListener: UnauthorizedListener,
  private val localCache: SessionManager
) {

  /**
   * Jackson writes this under "cookies" when the session is serialized. Each lazy service is
   * handed the object held here at the moment it is first built, so assigning a new Cookies later
   * does not reach clients that already exist.
   */
  @JsonProperty("cookies")
  var cookies = Cookies()

  /**
   * The annotation targets the delegate field, so Jackson skips the Lazy holder. The base URL is
   * read from serverInfoManager on first access only; later server changes do not rebuild this
   * service.
   */
  @delegate:JsonIgnore
  private val wildfireService: BackendApi by lazy {
    createService<BackendApi>(serverInfoManager.serverInfo.getServerWithSuffix(), httpClient.create(cookies))
  }

  /**
   * Uses the cookieless client factory but is still passed cookies. Only requestLoginAnonymously
   * goes through this service.
   */
  @delegate:JsonIgnore
  private val wildfireServiceAnonymous: BackendApi by lazy {
    createService<BackendApi>(serverInfoManager.serverInfo.getServerWithSuffix(), httpClientWithoutCookie.create(cookies))
  }

  @delegate:JsonIgnore
  private val authService: KyivstarAuthApi by lazy {
    // The auth base URL comes from getAuthUrl for the environment of the current server info. Only
    // generateQrCode and confirmLoginByQr use this service.
    createService<KyivstarAuthApi>(serverInfoManager.getAuthUrl(serverInfoManager.serverInfo.getEnvironment()), httpClient.create(cookies))
  }

  @delegate:JsonIgnore
  private val serverResolutionService: ServerResolutionApi by lazy {
    // Its base URL comes from serverParams rather than serverInfoManager, so it can be built
    // before server info has been resolved; only resolveServer uses it.
    createService<ServerResolutionApi>(serverParams.getResolutionServer(), httpClient.create(cookies))
  }

  /**
   * Maps each entry with profileMapper.mapAvatar and keeps the order and size of the input, so an
   * empty list gives an empty list.
   */
  private fun requestAvailableListAvatarsMapped(session: WFSession, list: List<ImageEntity>): List<Avatar> {
    return list.map {
      profileMapper.mapAvatar(it)
    }
  }

  /**
   * Sets isPurchased on every element in place and returns the same list instance, not a copy.
   */
  private fun getPurchasedOrdersMapped(list: List<Order>): List<Order> {
    for (item in list) {
      item.isPurchased = true
    }
    return list
  }

  fun playAssetV3(
    assetId: String,
    assetType: String,
    locationMarker: Long? = null,
    locationBookmark: String? = null,
  ): Single<MediaInfo?> {
    // Errors are mapped first; then subscription and observation are moved to the IO scheduler.
    // Null marker and bookmark are passed through unchanged.
    return wildfireService.fetchMediaInfoV4(assetId, assetType, locationMarker, locationBookmark)
      .checkError()
      .compose { observable -> setupThreads(observable) }
  }

  fun requestCatchupV3(channelId: String, time: Long): Single<Catchup> {
    // Calls the anonymous catchup endpoint, but through the cookie-bearing service.
    return wildfireService.requestCatchupAnonymous(channelId, time)
      .checkError()
      .compose { observable -> setupThreads(observable) }
  }

  /**
   * Retries once when the first call fails with PlayerPurchaseFirstError, which checkError
   * produces from HTTP 405. The outer checkError maps the retry's own failure. A second 405 is not
   * retried again, because onErrorResumeNext sits before that checkError. No thread setup is
   * applied here.
   */
  fun playAsset(assetId: String, assetType: String, locationMarker: Long? = null, locationBookmark: String? = null): Single<MediaInfo> {
    return wildfireService.playAsset(assetId, assetType, locationMarker, locationBookmark)
      .checkError()
      .onErrorResumeNext { it: Throwable ->
        if (it is RemoteServerError.PlayerPurchaseFirstError) {
          // requestPromoOrder sets no scheduler and createService uses the synchronous Rx adapter,
          // so the promo request runs on the current thread before the retry is issued. Its result
          // and any error are discarded.
          updatePromo()
          wildfireService.playAsset(assetId, assetType, locationMarker, locationBookmark)
        } else {
          Single.error(it)
        }
      }
      .checkError()
  }

  /**
   * checkResponse runs before checkError so that a non-2xx status becomes an HttpException that
   * checkError can map. A success with a null body becomes NoDataError, and only then is the body
   * unpacked into an Asset.
   */
  fun fetchEvent(assetId: String): Single<Asset> {
    return wildfireService.fetchEvent(assetId)
      .checkResponse()
      .checkError()
      .checkEmptyBody()
      .flatMap { validResponse ->
        Single.just(
          PackUtils.unpackJson(
            Asset::class.java, validResponse.body()
          )
        )
      }
  }

  fun fetchTvShowSeason(tvShowId: String, pagingSkip: Int, pagingLimit: Int, seasons: Int): Single<List<TvEpisode>?> {
    // Passes its arguments in a different order from its own parameter list: seasons, then limit,
    // then skip.
    return wildfireService.fetchTvShowSeason(tvShowId, seasons, pagingLimit, pagingSkip)
      .checkError()
  }

  fun getAllFilters(): Single<List<FilterEntity>> {
    // With every argument null the body is the empty object {}. The same endpoint as
    // getFiltersForContentArea is used, just without an area restriction.
    val bodyForGetAllFilters = createBodyForFilterRequest(null, null, null, null, null, null, null, null)
    return wildfireService.getFiltersForContentArea(bodyForGetAllFilters)
      .checkError()
  }

  fun getFiltersForContentArea(contentAreaId: String): Single<List<FilterEntity>> {
    // The body holds only contentAreaId. There is no checkError here, so HTTP failures reach the
    // caller as raw exceptions.
    val filtersBody = createBodyForFilterRequest(null, contentAreaId, null, null, null,
      null, null, null)
    return wildfireService.getFiltersForContentArea(filtersBody)
  }

  fun getCompilationsForContentArea(contentAreaId: String?): Single<List<CompilationEntity>> {
    // When contentAreaId is null the body carries only compilationGroupType.
    val bodyCompilation = createBodyForFilterRequest(null, contentAreaId, null, null, null,
      null, null, null)
    bodyCompilation.put("compilationGroupType", "CRISPS")
    return wildfireService.getCompilationsForContentArea(bodyCompilation)
  }

  fun getCompilations(contentGroupId: String): Single<List<CompilationEntity>> {
    return wildfireService.getCompilationsForContentGroup(contentGroupId)
      .checkError()
  }

  fun getActivateFilterIdsForContentArea(filtersVariantIds: List<String>, compilationElementId: String?): Single<ActiveFilterIdsEntity> {
    // An empty filtersVariantIds list adds no filterElementIds key, so with a null compilation id
    // the body is {}.
    val bodyFiltersVariant = createBodyForFilterRequest(null, null, filtersVariantIds, compilationElementId,
      null, null, null, null)
    return wildfireService.getActiveFiltersForContentArea(bodyFiltersVariant)
  }

  fun getAssetFilteredForContentArea(filterVariantsIds: List<String>, compilationId: String?, sortingVariableId: String?, sortOrder: String, limit: Int, offset: Int): Single<List<Vod>> {
    // For ids ["a"], a null compilation, sort id "s", order "ASC", limit 20 and offset 0 the body
    // is
    // {"filterElementIds":["a"],"filterSortElementId":"s","sortOrder":"ASC","offset":0,"limit":20}.
    val bodyForFilterAsset = createBodyForFilterRequest(null, null, filterVariantsIds, compilationId, sortingVariableId,
      sortOrder, offset, limit)
    return wildfireService.filterContentArea(bodyForFilterAsset)
  }

  fun getAssetFilteredForContentGroup(contentGroupId: String, compilationId: String?, sortingVariableId: String?, sortOrder: String, limit: Int, offset: Int): Single<List<Vod>> {
    // Same paging and sorting as the content-area variant, but it is scoped by contentGroupId
    // instead of filter ids and goes to a different endpoint.
    val bodyForFilterAsset = createBodyForFilterRequest(contentGroupId, null, null, compilationId, sortingVariableId,
      sortOrder, offset, limit)
    return wildfireService.filterContentGroup(bodyForFilterAsset)
  }

  fun getSortingVariants(): Single<List<SortingEntity>> {
    return wildfireService.getSortingVariants()
  }

  fun getAvailableOrders(): Single<List<Order>> {
    return wildfireService.getAvailableOrdersV2()
      .checkError()
  }

  fun getBalance(): Single<BalanceEntity> {
    return wildfireService.getBalance()
      .checkError()
  }

  fun createPaymentOrder(productId: String, assetId: String?, promotionId: String?, campaignId: String?): Single<PaymentOrderEntity> {
    // productId is always sent. assetId is sent only when it is neither null nor empty, while
    // promotionId and campaignId are sent whenever they are non-null, even if empty. For example,
    // ("p", "", null, "") gives {"productId":"p","campaignId":""}.
    val body = JsonNodeFactory.instance.objectNode()
    body.put("productId", productId)
    if (!assetId.isNullOrEmpty()) body.put("assetId", assetId)
    promotionId?.let { body.put("promotionId", promotionId) }
    campaignId?.let { body.put("campaignId", campaignId) }
    return wildfireService.createPaymentOrder(body)
  }

  fun getStatusPaymentOrder(orderId: String): Single<StatusPaymentOrderEntity> {
    return wildfireService.getStatusPaymentOrder(orderId)
  }

  fun getOrderDetails(orderId: String): Single<Order> = wildfireService.getOrderDetails(orderId)
    .checkError()
    .compose { observable -> setupThreads(observable) }

  fun orderSubscription(productId: String, assetId: String?): Single<OrderStatusCodeDTO> {
    // Same assetId rule as createPaymentOrder: an empty string is left out of the body.
    val body = JsonNodeFactory.instance.objectNode().put("productId", productId)
    if (!assetId.isNullOrEmpty()) body.put("assetId", assetId)
    return wildfireService.getOrderProduct(body)
      .checkError()
      .compose { observable -> setupThreads(observable) }
  }

  fun getProductTariffs(productId: String): Single<List<ProductTariff>> {
    return wildfireService.getProductTariffs(productId)
      .checkError()
      .compose { observable -> setupThreads(observable) }
  }

  fun getPurchasedOrders(): Single<List<Order>> {
    // The map runs before checkError, but checkError still catches errors from the call above it.
    // Only a successful list is flagged as purchased.
    return wildfireService.getPurchasedOrders()
      .map(::getPurchasedOrdersMapped)
      .checkError()
      .compose { observable -> setupThreads(observable) }
  }

  /**
   * No error mapping is applied, so a 403 here does not reach the unauthorized listener.
   */
  fun cancelPromoOrder(orderId: String): Completable = wildfireService.cancelPromoPackage(orderId)
    .compose { observable -> setupThreads(observable) }

  fun contentAreas(areaId: String?): Single<List<ContentAreaResponse>> {
    return wildfireService.contentAreas(areaId).checkError()
  }

  /**
   * The call takes pageNo before pageSize, the reverse of this method's parameter order.
   */
  fun getWelviLia(contentAreaId: String, withCustomOrder: Boolean, pageSize: Int, pageNo: Int): Single<WelviLiaResponse> {
    return wildfireService.getContentAreaGroups(contentAreaId, withCustomOrder, pageNo, pageSize)
      .checkResponse().checkError()
      .flatMap { it ->
        val groupsList = it.body() ?: emptyList()
        // A null body becomes an empty list and a missing Date header becomes the empty string, so
        // a success always yields a response object.
        val dateHeader = it.headers()["date"] ?: ""
        Single.just(WelviLiaResponse(contentGroupList = groupsList, lastRequestTime = dateHeader))
      }
  }

  fun getAssetsContentGroupByGroupId(contentGroupId: String, offset: Int, limit: Int): Single<Response<TVContentGroupResponseVod>> {
    return wildfireService.getContentGroupResponseById(contentGroupId, offset, limit)
      .checkResponse()
      .checkError()
  }

  /**
   * A null phoneNumber is written as a JSON null. The language code comes from the default locale,
   * and channel is added only when a type is given, using its enum name. handleApi turns the
   * outcome into a NetworkResult.
   */
  suspend fun requestOtp(phoneNumber: String?, otpChannelType: OtpChannelType? = null): NetworkResult<Unit> {
    val node: ObjectNode = JsonNodeFactory.instance.objectNode()
    node.put("phoneNumber", phoneNumber)
    node.put("language", enforceLocaleToOtpRequest())
    otpChannelType?.let { node.put("channel", it.name) }
    return handleApi { wildfireService.requestOtp(node) }
  }

  /**
   * Runs on the IO scheduler with no error mapping.
   */
  fun requestOtpForRecovery(): Completable = setupThreads(wildfireService.requestOtpForRecovery())

  /**
   * Returns the raw Completable, with no thread setup and no error mapping.
   */
  fun requestVerifyOtpForRecovery(otp: String): Completable {
    val node: ObjectNode = JsonNodeFactory.instance.objectNode()
    node.put("otp", otp)
    return wildfireService.verifyRecoveryOtp(node)
  }

  /**
   * Goes through the cookieless client. Threads are set before checkError, so error mapping also
   * runs on the IO scheduler.
   */
  fun requestLoginAnonymously(login: String, password: String): Single<Profile> {
    return wildfireServiceAnonymous.login(
      requestBodyCreator.createLoginRequestBody(username = login, password = password))
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.io())
      .checkError()
  }

  suspend fun requestLogin(login: String?, password: String?): NetworkResult<Profile> {
    // A null login becomes the empty username, while the password is passed on as it is, null
    // included.
    val requestBody = requestBodyCreator.createLoginRequestBody(username = login.orEmpty(), password = password)
    return handleApi {
      wildfireService.loginWithResponse(requestBody)
    }
  }

  suspend fun requestLoginWithOtp(phoneNumber: String?, otp: String?): NetworkResult<Profile> {
    // Same login endpoint as requestLogin, but the body is built with the OTP in place of a
    // password.
    val requestBody = requestBodyCreator.createLoginRequestBody(username = phoneNumber.orEmpty(), otp = otp)
    return handleApi {
      wildfireService.loginWithResponse(requestBody)
    }
  }

  suspend fun requestLoginWithToken(login: String?, token: String?): NetworkResult<Profile> {
    // Same login endpoint again, with a token as the credential.
    val requestBody = requestBodyCreator.createLoginRequestBody(username = login.orEmpty(), token = token)
    return handleApi {
      wildfireService.loginWithResponse(requestBody)
    }
  }

  suspend fun generateQrCode() = when (val result = handleApi { authService.generateQrCode() }) {
      is NetworkResult.Success -> {
        NetworkResult.Success(result.data.toDomain())
      }

      is NetworkResult.Error -> NetworkResult.Error(result.failure)
      is NetworkResult.Exception -> NetworkResult.Exception(result.e)
    }

  suspend fun confirmLoginByQr() = handleApi { authService.confirmLoginByQr() }

  /**
   * Fetches the current subscriber and wraps the outcome in a NetworkResult.
   */
  suspend fun updateProfile(): NetworkResult<Profile> = handleApi { wildfireService.fetchSubscriberSelf() }

  /**
   * Same endpoint that requestUserProfile uses, but with no error mapping and no profile
   * conversion.
   */
  fun subscriberSelf(): Single<Profile> {
    return wildfireService.subscriberSelf()
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.io())
  }

  /**
   * Returns the raw Response without checking it, so a non-2xx status still arrives as a success.
   */
  fun resetPassword(login: String): Single<Response<Any>> {
    return wildfireService.resetPassword(login)
      .compose { observable -> setupThreads(observable) }
  }

  /**
   * A non-2xx status is turned into an error and mapped, even though the Response itself is
   * returned.
   */
  fun promoZone(areaId: String): Single<Response<List<PromoZoneItemResponse>>> {
    return wildfireService.promotionsZone(areaId)
      .checkResponse()
      .checkError()
  }

  /**
   * Unlike requestChangePassword, this version returns the Response unchecked and so never fails
   * on a non-2xx status.
   */
  fun changePassword(oldPassword: String, newPassword: String): Single<Response<Any>> {
    val node: ObjectNode = JsonNodeFactory.instance.objectNode()
      .put("oldPassword", oldPassword)
      .put("newPassword", newPassword)
    return wildfireService.changePassword(node)
      .compose { observable -> setupThreads(observable) }
  }

  fun promotions(promoZoneId: String): Single<Response<List<Vod>>> = wildfireService.promotions(promoZoneId)
    .checkResponse()
    .checkError()

  fun applyPromoCode(promoCode: String): Single<PromocodeResponse> =
    wildfireService.sendPromocode(
      JsonNodeFactory.instance.objectNode().put("promoCodeValue", promoCode)
    ).checkError()

  /**
   * Adding sends an object {"assetId": id}; removing sends a one-element array of ids.
   */
  fun addToWatchlist(assetId: String): Completable {
    val option = JsonNodeFactory.instance.objectNode().put("assetId", assetId)
    return wildfireService.addToWatchlist(option)
      .compose { observable -> setupThreads(observable) }
  }

  fun removeFromWatchlist(assetId: String): Completable {
    val option = JsonNodeFactory.instance.arrayNode().add(assetId)
    return wildfireService.removeFromWatchlist(option)
      .compose { observable -> setupThreads(observable) }
  }

  fun getNewContentAreaInfo(contentAreaId: String): Single<ContentAreaResponse> {
    return wildfireService.getContentAreaInfo(contentAreaId).checkError()
  }

  fun liveChannelEpg(channelId: String, startTime: Long, endTime: Long): Single<List<EpgEntity>?> {
    // A new formatter is made on each call because SimpleDateFormat is not thread-safe. Times are
    // taken in the default time zone, so a start and an end within the same local day give equal
    // strings.
    val startDate = SimpleDateFormat("yyyyMMdd", Locale.US).format(startTime)
    val endDate = SimpleDateFormat("yyyyMMdd", Locale.US).format(endTime)
    return wildfireService.liveChannelEpg(channelId, startDate, endDate).checkError()
  }

  /**
   * Status check, then error mapping, then IO thread setup, in that order.
   */
  fun liveChannels(groupId: String, pagingSkip: Int, pagingLimit: Int): Single<Response<TVContentGroupResponseLiveChannel>> {
    return wildfireService.liveChannels(groupId, pagingSkip, pagingLimit)
      .checkResponse()
      .checkError()
      .compose { observable -> setupThreads(observable) }
  }

  /**
   * There is no checkResponse here, so a non-2xx Response is passed on as a success.
   */
  fun liveChannel(channelId: String): Single<Response<List<LiveChannel>>> {
    return wildfireService.fetchLiveChannelList(channelId)
      .checkError()
      .compose { observable -> setupThreads(observable) }
  }

  fun assets(groupId: String, pagingSkip: Int, pagingLimit: Int): Single<Response<TVContentGroupResponseAssets>> {
    return wildfireService.assets(groupId, pagingSkip, pagingLimit)
      .checkError()
  }

  fun getAsset(id: String, type: String): Single<Asset?> {
    // The query is a one-entry map with the type string as key and the id as value; for example,
    // type "x" and id "42" give {x=42}.
    val options = hashMapOf(
      type to id
    )
    return wildfireService.fetchAssetV3(options)
      .checkResponse()
      .checkError()
      .checkEmptyBody()
      .flatMap { validResponse: Response<JsonNode?> -> getAssetMapped(validResponse) }
  }

  fun requestUserProfile(): Single<UserProfile> {
    // The profile is converted after error mapping, so a failure never reaches the mapper.
    return setupThreads(wildfireService.subscriberSelf())
      .checkError()
      .map(profileMapper::mapToUserProfile)
  }

  /** The position (seconds) last saved for the asset; -1 when none is. */
  fun getLastLocation(assetId: String): Single<Int> =
    wildfireService.getLastLocation(assetId)
      .checkResponse()
      .checkError()
      .checkEmptyBody()
      .map { it.body()?.path("lastLocation")?.asInt(-1) ?: -1 }

  /**
   * The body holds the enum name as state and the position; the remaining arguments to the
   * defaults helper are fixed values.
   */
  fun setLastLocation(assetId: String, playerStatus: LastLocationPlayerStatus, lastLocation: Int): Completable {
    val option = JsonNodeFactory.instance.objectNode()
      .put("state", playerStatus.name)
      .put("lastLocation", lastLocation)
    return BackendApi.LastLocationDefaults.setLastLocationWithDefaults(wildfireService, assetId, option, null, 4, null)
  }

  /**
   * Builds the same body as setLastLocation, but calls the anonymous defaults helper on the
   * cookie-bearing service.
   */
  fun setLastLocationAnonymously(assetId: String, playerStatus: LastLocationPlayerStatus, lastLocation: Int): Completable {
    val option = JsonNodeFactory.instance.objectNode()
      .put("state", playerStatus.name)
      .put("lastLocation", lastLocation)
    return BackendApi.LastLocationDefaults.setLastLocationAnonymouslyWithDefaults(wildfireService, assetId, option, null, 4, null)
  }

  /**
   * false is sent as null rather than false, so only true is passed on explicitly.
   */
  fun requestPromoOrder(isAdmin: Boolean): Single<List<Order>> =
    wildfireService.getPromoAvailableOrders(if (isAdmin) true else null)
      .checkError()

  fun checkSuggestionForAsset(assetId: String): Single<List<Order>> {
    return wildfireService.getSuggestedOrders(assetId)
      .checkError()
      .compose { observable -> setupThreads(observable) }
  }

  /**
   * checkResponseIsSuccessful turns a non-2xx status into an HttpException before checkError maps
   * it, so success always emits true.
   */
  fun requestLikeAsset(assetId: String, mark: Boolean): Single<Boolean> {
    return wildfireService.toggleLike(assetId, mark)
      .checkResponseIsSuccessful()
      .checkError()
  }

  fun requestDislikeAsset(assetId: String, mark: Boolean): Single<Boolean> {
    return wildfireService.toggleDislike(assetId, mark)
      .checkResponseIsSuccessful()
      .checkError()
  }

  fun requestConfirmAge21(isConfirmed: Boolean): Single<Boolean> {
    // The body is {"confirmedAge21": flag}; the result is true on any 2xx response.
    val body = JsonNodeFactory.instance.objectNode().put("confirmedAge21", isConfirmed)
    return wildfireService.confirmAge21(body)
      .checkResponseIsSuccessful()
      .checkError()
  }

  /**
   * No thread setup and no error mapping are applied here, and the same holds for
   * removeFromFavorites.
   */
  fun addToFavorites(channelId: String): Completable {
    val option: ObjectNode = JsonNodeFactory.instance.objectNode().put("assetId", channelId)
    return wildfireService.addToFavorites(option)
  }

  /**
   * Builds {"assetIds": [...]} in list order; an empty list sends an empty array.
   */
  fun requestCurrentPrograms(channelIds: List<String>): Single<List<ProgramEntity>> {
    val option: ObjectNode = JsonNodeFactory.instance.objectNode()
    val array = JsonNodeFactory.instance.arrayNode()
    channelIds.forEach { array.add(it) }
    option.set<JsonNode>("assetIds", array)
    return wildfireService.requestCurrentPrograms(option)
      .checkError()
  }

  fun removeFromFavorites(channelId: String): Completable {
    val option = JsonNodeFactory.instance.arrayNode().add(channelId)
    return wildfireService.removeFromFavorites(option)
  }

  /**
   * Threads are set first, then the status check and the error mapping. The asset variant below
   * differs only in how its body is built.
   */
  fun requestInitProductPurchase(assetId: String, password: String) =
    setupThreads(
      wildfireService.initOrderFromAdditional(
        requestBodyCreator.createConfirmPurchaseProduct(assetId, password)
      )
    ).checkResponseIsSuccessful()
      .checkError()

  fun requestInitAssetPurchase(assetId: String, password: String) =
    setupThreads(
      wildfireService.initOrderFromAdditional(
        requestBodyCreator.createConfirmPurchaseAsset(assetId, password)
      )
    ).checkResponseIsSuccessful()
      .checkError()

  /**
   * Each subscriber is converted with profileMapper.mapList after the errors are mapped.
   */
  fun requestChildUsers(): Single<List<User>> {
    return setupThreads(wildfireService.getSubscribers())
      .checkError()
      .map(profileMapper::mapList)
  }

  fun switchUser(userId: String, password: String): Single<User> {
    // The password is wrapped by requestBodyCreator before the profile switch is requested.
    return setupThreads(wildfireService.switchProfile(userId, requestBodyCreator.createSwitchUser(password)))
      .checkError()
      .map(profileMapper::mapSingle)
  }

  fun requestProfileSettings(): Single<ProfileSettings> =
    setupThreads(wildfireService.accountSettings())
      .checkError()
      .map(profileSettingsMapper::mapSingle)

  /**
   * The PIN is passed as a call argument; the result is true on a 2xx response and an error
   * otherwise.
   */
  fun requestCheckPinCode(pinCode: String): Single<Boolean> {
    return setupThreads(wildfireService.checkPin(pinCode))
      .checkResponseIsSuccessful()
      .checkError()
  }

  fun requestCrewRelatedAssets(crewId: String): Single<List<Vod>> {
    return wildfireService.getCrewRelatedAssets(crewId)
      .checkError()
      .compose { observable -> setupThreads(observable) }
  }

  fun requestTogglePurchaseRequirePassword(isEnabled: Boolean): Completable {
    // Maps the flag to the companion's "enable" or "disable" text. The emitted true is dropped, so
    // a 2xx becomes completion and anything else becomes an error.
    val value = if (isEnabled) ENABLE else DISABLE
    return setupThreads(wildfireService.togglePurchaseRequirePassword(value))
      .checkResponseIsSuccessful()
      .checkError()
      .flatMapCompletable { Completable.complete() }
  }

  fun requestToggleSwitchAdminRequirePassword(isEnabled: Boolean): Completable {
    val value = if (isEnabled) ENABLE else DISABLE
    return setupThreads(wildfireService.toggleSwitchAdminRequirePassword(value))
      .checkResponseIsSuccessful()
      .checkError()
      .flatMapCompletable { Completable.complete() }
  }

  /**
   * Adult and kids profiles use separate endpoints but share the same node builder.
   */
  fun requestCreateAdultProfile(updateUserData: UpdateUserData.Adult): Single<User> {
    return setupThreads(wildfireService.createAdditionalProfile(requestBodyCreator.createUpdateProfileNode(updateUserData)))
      .checkError()
      .map(profileMapper::mapSingle)
  }

  fun requestCreateKidsProfile(updateUserData: UpdateUserData.Kids): Single<User> {
    return setupThreads(wildfireService.createKidsProfile(requestBodyCreator.createUpdateProfileNode(updateUserData)))
      .checkError()
      .map(profileMapper::mapSingle)
  }

  fun requestUpdateEmail(email: String): Single<Boolean> {
    // Emits isSuccessful, so a non-2xx status gives false rather than an error, unlike
    // requestUpdateUserProfile.
    return setupThreads(wildfireService.updateProfile(requestBodyCreator.createUpdateEmail(email)))
      .checkError()
      .map { it.isSuccessful }
  }

  fun requestUpdatePinCode(pinCode: String): Single<Boolean> {
    // Same endpoint as requestUpdateEmail, with a body carrying the PIN; a non-2xx status also
    // gives false here.
    return setupThreads(wildfireService.updateProfile(requestBodyCreator.createUpdatePin(pinCode)))
      .checkError()
      .map { it.isSuccessful }
  }

  fun requestResetPinCodeStatus(): Completable {
    // Returned as it is, without thread setup or error mapping.
    return wildfireService.resetPinCodeStatus()
  }

  fun requestAvailableListAvatars(userType: UserType): Single<List<Avatar>> {
    // The when has no else branch, so ADULT and KIDS are the only UserType values and each picks
    // its own avatar endpoint.
    val single: Single<List<ImageEntity>> = when (userType) {
      UserType.ADULT -> wildfireService.getAdultAvatars()
      UserType.KIDS -> wildfireService.getKidsAvatars()
    }
    return setupThreads(single)
      .checkError()
      .map { this.requestAvailableListAvatarsMapped(this, it) }
  }

  /**
   * Same endpoint as changePassword, but a non-2xx status becomes a mapped error and success
   * becomes true.
   */
  fun requestChangePassword(oldPassword: String, newPassword: String): Single<Boolean> {
    val node: ObjectNode = JsonNodeFactory.instance.objectNode()
      .put("oldPassword", oldPassword)
      .put("newPassword", newPassword)
    return setupThreads(wildfireService.changePassword(node))
      .checkResponseIsSuccessful()
      .checkError()
  }

  fun requestChangePasswordForUser(userId: String, password: String): Single<Boolean> {
    // The password is sent for the subscriber given by userId, in a body of its own.
    val node: ObjectNode = JsonNodeFactory.instance.objectNode().put("password", password)
    return setupThreads(wildfireService.changePasswordForSubscriber(userId, node))
      .checkResponseIsSuccessful()
      .checkError()
  }

  fun requestEditAdditionalProfile(updateUserData: UpdateUserData): Completable {
    // The body is built before the id is read. A null id throws when this method is called, not
    // through the returned Completable.
    val node = requestBodyCreator.createUpdateProfileNode(updateUserData)
    return when (updateUserData) {
      is UpdateUserData.Adult -> wildfireService.editAdditionalProfile(updateUserData.id!!, node)
      is UpdateUserData.Kids -> wildfireService.editAdditionalProfile(updateUserData.id!!, node)
    }
  }

  fun requestDeleteAdditionalProfile(id: String): Completable {
    // Emits completion on a 2xx response; the Boolean from the status check is thrown away.
    return setupThreads(wildfireService.deleteAdditionalProfile(id))
      .checkResponseIsSuccessful()
      .checkError()
      .flatMapCompletable { Completable.complete() }
  }

  fun requestChangeAdminPassword(password: String): Completable {
    val node: ObjectNode = JsonNodeFactory.instance.objectNode().put("password", password)
    // The body is {"password": ...}; nothing is done to threads or errors.
    return wildfireService.changeAdminPassword(node)
  }

  fun requestUpdateUserProfile(updateUserData: UpdateUserData.Adult): Single<Boolean> {
    // Unlike requestUpdateEmail, a non-2xx status here is an error, not false.
    return setupThreads(wildfireService.updateProfile(requestBodyCreator.createUpdateProfileNode(updateUserData)))
      .checkResponseIsSuccessful()
      .checkError()
  }

  fun requestFirmwareUpdate(firmwareUpdateRequest: FirmwareUpdateRequest): Single<FirmwareUpdateResponse> {
    // The request object is split into separate call arguments, and the result is returned without
    // error mapping.
    return wildfireService.getFirmwareUpdate(
      firmwareUpdateRequest.majorVersion,
      firmwareUpdateRequest.minorAndPatchVersion,
      firmwareUpdateRequest.mac,
      firmwareUpdateRequest.sp,
      firmwareUpdateRequest.model
    )
  }

  fun requestNewAssetsByContentGroup(contentGroupId: String, offset: Int, limit: Int, timestamp: String?): Single<ContentGroupV1Response<Asset>?> {
    // Returned as the service gives it; the timestamp may be null.
    return wildfireService.getNewContentGroupResponseById(contentGroupId, offset, limit, timestamp)
  }

  fun requestNewAssetsByContentGroupIdTV(
    contentGroupId: String,
    offset: Int?,
    limit: Int,
    filters: String?,
  ): Single<Response<TVContentGroupResponseV1>> =
    wildfireService.getTvContentGroup(contentGroupId, offset, limit, filters)
      .checkResponse()
      .checkError()

  fun requestAssetsByContentGroupId(contentGroupId: String, offset: Int, limit: Int, timestamp: String?): Single<PageableListAssets<Asset>> {
    return wildfireService.getContentGroupAssets(contentGroupId, offset, limit, timestamp)
  }

  fun requestCheckPinCodeStatus(): Single<Boolean> {
    // Emits only the validated flag from the PIN status.
    return setupThreads(wildfireService.checkPinCodeStatus())
      .checkError()
      .map { pin: PinCodeStatus ->
        pin.validated
      }
  }

  fun requestCatchup(channelId: String, startTime: Long): Single<Catchup> {
    // Uses the authenticated catchup endpoint, where requestCatchupV3 uses the anonymous one.
    return wildfireService.requestCatchup(channelId, startTime)
      .checkError()
      .compose { observable -> setupThreads(observable) }
  }

  fun requestAssetTrailerUrl(assetId: String): Single<String> {
    // Emits only the trailer URL.
    return setupThreads(wildfireService.requestAssetTrailerUrl(assetId))
      .checkError()
      .map(AssetTrailer::url)
  }

  /**
   * A null phoneNumber is written as a JSON null in the body.
   */
  suspend fun requestCallback(phoneNumber: String?): NetworkResult<Unit> {
    val jsonNode: ObjectNode = JsonNodeFactory.instance.objectNode()
    jsonNode.put("phoneNumber", phoneNumber)
    return handleApi { wildfireService.handleCasCallback(jsonNode) }
  }

  suspend fun requestContentAdvertisingBanner(contentId: String?): NetworkResult<AdBannerDTO> =
    handleApi { wildfireService.getAdBanner(contentId) }

  /**
   * handleResponseApi keeps the whole Response. The flag picks which endpoint is called, not a
   * value sent in the request.
   */
  suspend fun requestRecommendAsset(assetId: String?, recommended: Boolean): NetworkResult<Response<Any>> {
    return handleResponseApi {
      if (recommended) wildfireService.markRecommended(assetId) else wildfireService.markNotRecommended(assetId)
    }
  }

  fun toggleLike(assetId: String, isLike: Boolean): Completable {
    return wildfireService.sendLike(assetId, isLike)
      .compose { observable -> setupThreads(observable) }
  }

  fun related(assetType: AssetType, assetId: String, offset: Int, limit: Int): Single<List<Vod>> {
    // TvShow and TvEpisode map to "series", Crew maps to "crew", and every other type maps to
    // "vods".
    val mediaType: String = when (assetType) {
      AssetType.TvShow,
      AssetType.TvEpisode -> "series"
      AssetType.Crew -> "crew"
      else -> "vods"
    }
    // This method does not use checkError. A success with a body emits the list, 403 calls the
    // listener and fails with SessionExpired, and any other case fails with NoDataError, including
    // a success with a null body. Transport errors pass through unchanged.
    return wildfireService.related(mediaType, assetId, offset, limit).flatMap { response: Response<List<Vod>> ->
      if (response.isSuccessful && response.body() != null) {
        Single.just(response.body())
      } else {
        if (response.code() == 403) {
          unauthorizedListener.onUnauthorized()
          return@flatMap Single.error(PlayerError.SessionExpired())
        }
        return@flatMap Single.error(General.NoDataError())
      }
    }
  }

  fun changeLocale(): Single<Response<Any>> {
    // The body is {"locale": code}, using the full language_REGION code from enforceLocale.
    val node = JsonNodeFactory.instance.objectNode()
    val locale = enforceLocale()
    node.put("locale", locale)
    return wildfireService.changeLocale(node)
      .checkResponse().checkError()
      .compose { observable -> setupThreads(observable) }
  }

  /**
   * The banner, configuration and feature-toggle calls return the service result as it is.
   */
  fun bannerCloseClick(bannerId: String) = wildfireService.closeBanner(bannerId)

  fun bannerActionClick(bannerId: String) = wildfireService.clickBanner(bannerId)

  fun getAuthorizedUserBanners() = wildfireService.getAuthorizedUserBanners()

  fun getUnauthorizedUserBanners() = wildfireService.getUnauthorizedUserBanners()

  fun configuration(): Single<Response<JsonNode>> = wildfireService.configuration()

  /**
   * A non-2xx logout is turned into a mapped error.
   */
  fun logout(): Single<Response<Any>> = wildfireService.logout()
    .checkResponse()
    .checkError()

  fun features(): Single<Response<List<FeatureToggle>>> = wildfireService.getFeatureToggles()

  fun resolveServer(name: String): Single<Response<ServerInfo>> {
    // Only thread setup is applied, so the caller must check the Response status.
    return serverResolutionService.resolveServer(name)
      .compose { observable -> setupThreads(observable) }
  }

  fun requestProductContentAreas(productId: String): Single<List<ContentAreaResponse>> {
    // Errors are mapped, but the response is passed on unchanged.
    return wildfireService.productContentAreas(productId).checkError()
  }

  /**
   * Same as the paged overload, but with custom order switched on and fixed paging arguments of
   * Int.MAX_VALUE and 0.
   */
  fun getWelviLia(contentAreaId: String): Single<WelviLiaResponse> {
    return wildfireService.getContentAreaGroups(contentAreaId, true, Int.MAX_VALUE, 0)
      .checkResponse().checkError()
      .flatMap { it ->
        val groupsList = it.body() ?: emptyList()
        val dateHeader = it.headers()["date"] ?: ""
        Single.just(WelviLiaResponse(contentGroupList = groupsList, lastRequestTime = dateHeader))
      }
  }

  /**
   * The throw inside map becomes an onError signal. Put this before checkError so that the status
   * code gets mapped.
   */
  private fun <T : Response<*>> Single<T>.checkResponse(): Single<T> = this.map { response ->
    if (!response.isSuccessful) throw HttpException(response)
    return@map response
  }

  /**
   * Retrofit gives a null body for 204 and 205 responses, so those fail here with NoDataError even
   * though they count as successful.
   */
  private fun <T : Response<*>> Single<T>.checkEmptyBody(): Single<T> = this.map { response ->
    if (response.body() == null) throw General.NoDataError()
    return@map response
  }

  /**
   * Always notifies the listener and throws SessionExpired; the response is not read.
   */
  private fun checkAssetResponse(response: Response<JsonNode?>): Nothing {
    unauthorizedListener.onUnauthorized()
    throw PlayerError.SessionExpired()
  }

  /**
   * Discards the body and emits true. A non-2xx status becomes an HttpException for checkError to
   * map.
   */
  private fun <T : Response<Any>> Single<T>.checkResponseIsSuccessful(): Single<Boolean> = this.map { response ->
    if (!response.isSuccessful) throw HttpException(response)
    return@map true
  }

  /**
   * Successful values pass through untouched; only the error path is replaced.
   */
  private fun <T> Single<T>.checkError(): Single<T> = this.onErrorResumeNext { failure: Throwable ->
    checkErrorHandler<T>(failure)
  }

  /**
   * Every failure is logged under the "*WF_API*" tag. The first matching status branch wins: 403
   * also calls the listener, 406 gives PlayerNotEnoughMoney, and 405 gives
   * PlayerPurchaseFirstError, which playAsset retries. An HttpException matching no branch is kept
   * as it is, and non-HTTP failures pass through unchanged.
   */
  private fun <T> checkErrorHandler(failure: Throwable): Single<T> {
    Logger.withLogSender(LogSenderType.FIREBASE).withTag("*WF_API*").info("failure: $failure")
    val error = if (failure is HttpException) {
      val errorSwitch = when (failure.code()) {
        403 -> {
          unauthorizedListener.onUnauthorized()
          PlayerError.SessionExpired()
        }
        RemoteServerErrorCode.GeoBlocking -> RemoteServerError.PlayerGeoBlockedError(failure.response())
        RemoteServerErrorCode.PlayRestrictedContent -> RemoteServerError.PlayerRestrictedContentError(failure.response())
        406 -> RemoteServerError.PlayerNotEnoughMoney(failure.response())
        RemoteServerErrorCode.StreamsPerHouseholdLimitReached -> RemoteServerError.PlayerStreamLimitReachedForHouseholdError(failure.response())
        RemoteServerErrorCode.AccountBlocked -> RemoteServerError.PlayerAccountBlockedError(failure.response())
        405 -> RemoteServerError.PlayerPurchaseFirstError(failure.response())
        else -> null
      }
      errorSwitch ?: failure
    } else {
      failure
    }
    return Single.error(error)
  }

  /**
   * Each call builds a new Retrofit instance with the RxJava2 adapter and a Jackson converter
   * using PackUtils.mapper. Retrofit rejects a base URL that does not end in "/".
   */
  private inline fun <reified T : Any> createService(url: String, client: OkHttpClient = httpClient.create(cookies)): T {
    val retrofit = Retrofit.Builder()
      .client(client)
      .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
      .addConverterFactory(JacksonConverterFactory.create(PackUtils.mapper))
      .baseUrl(url)
      .build()

    return retrofit.create(T::class.java)
  }

  /**
   * Only non-null arguments become keys, added in a fixed order. An offset of 0 is still sent,
   * because only null is skipped.
   */
  private fun createBodyForFilterRequest(
    contentGroupId: String? = null, contentAreaId: String? = null,
    filterElementIds: List<String>? = null,
    compilationElementId: String? = null,
    filterSortElementId: String? = null,
    sortOrder: String? = null,
    offset: Int? = null,
    limit: Int? = null
  ): ObjectNode {
    val node = JsonNodeFactory.instance
    val option: ObjectNode = node.objectNode()
    if (filterElementIds != null) {
      // The array is always built, but it is attached only when at least one id exists.
      val array = node.arrayNode()
      filterElementIds.forEach { array.add(it) }
      if (filterElementIds.isNotEmpty()) option.set<JsonNode>("filterElementIds", array)
    }
    if (compilationElementId != null) option.put("compilationElementId", compilationElementId)
    if (filterSortElementId != null) option.put("filterSortElementId", filterSortElementId)
    if (contentGroupId != null) option.put("contentGroupId", contentGroupId)
    if (contentAreaId != null) option.put("contentAreaId", contentAreaId)
    if (sortOrder != null) option.put("sortOrder", sortOrder)
    if (offset != null) option.put("offset", offset)
    if (limit != null) option.put("limit", limit)
    return option
  }

  private fun getAssetMapped(validResponse: Response<JsonNode?>): Single<Asset> {
    // get(0) yields null when the body is empty or not an array, and that null is then passed to
    // unpackJson.
    val mediaJson = validResponse.body()?.get(0)
    return Single.just(
      PackUtils.unpackJson(
        Asset::class.java,
        mediaJson
      )
    )
  }

  /**
   * Errors are mapped; the offset is passed through to the search endpoint.
   */
  fun predictiveSearch(query: String, offset: Int, isOneplusoneAssets: Boolean): Single<List<SearchPrediction>> {
    return wildfireService.predictiveSearch(query, offset, isOneplusoneAssets)
      .checkError()
  }

  /**
   * Emits only the anonymous-play flag, with no error mapping.
   */
  fun getFreePlayToggle(): Single<Boolean> = wildfireService.getAnonymousPlayAvailability().map { toggle: FreePlayToggleEntity ->
    toggle.anonymousPlayAvailable
  }

  /**
   * Fire-and-forget: any error becomes an empty list and the result is discarded. With no argument
   * the flag is true only when a cached user exists and its isAdmin is false; no cached user, or
   * an admin user, gives false.
   */
  fun updatePromo(isAdmin: Boolean? = null) {
    requestPromoOrder(isAdmin ?: (localCache.getUser()?.isAdmin == false))
      .onErrorResumeNext { Single.just(emptyList()) }
      .subscribe()
  }

  companion object {

    private const val DISABLE = "disable"

    const val WILDFIRE_OK_HTTP_WITHOUT_COOKIE = "wildfire_ok_http_without_cookie"
    const val WILDFIRE_OK_HTTP = "wildfire_ok_http"
    const val SIMPLE_OK_HTTP = "simple_ok_"

    private const val ENABLE = "enable"

    /**
     * Reads the default JVM locale: "en" and "ru" map to their own codes, and every other language
     * falls back to uk_UA. For example, "de" gives uk_UA.
     */
    fun enforceLocale(): String {
      return when (Locale.getDefault().language) {
        "en" -> "en_US"
        "ru" -> "ru_RU"
        else -> "uk_UA"
      }
    }

    /**
     * Same fallback as enforceLocale, but it returns the upper-case two-letter codes used by the
     * OTP request.
     */
    fun enforceLocaleToOtpRequest(): String {
      return when (Locale.getDefault().language) {
        "en" -> "EN"
        "ru" -> "RU"
        else -> "UK"
      }
    }

    // Builds a short code from fixed positions of the date string; returns null on failure.
    fun convertToCustomFormat(dateStr: String): String? {
      return try {
        // The slice runs from index 5 to length-14 inclusive and is length-18 characters long.
        // Strings shorter than 29 characters make a later substring throw, which yields null.
        val substring = dateStr.substring(5..dateStr.length - 14)
        // Joins slice characters 0-1, 3-5 and 7-10, skipping indices 2 and 6, for a nine-character
        // result.
        substring.substring(0..1) + substring.substring(3..5) + substring.substring(7..10)
      } catch (e: Throwable) {
        null
      }
    }

    /**
     * observeOn(io) keeps downstream work on IO threads too, so callers that need the main thread
     * must switch themselves.
     */
    fun <T> setupThreads(observable: Single<T>): Single<T> =
      observable.subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())

    fun setupThreads(completable: Completable): Completable =
      completable.subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())

    /**
     * Holds the same nine dependencies as the session. Each create() returns a new WFSession with
     * fresh Cookies and its own lazily built services.
     */
    class Factory(
      private val serverParams: ServerParams,
      private val requestBodyCreator: RequestBodyCreator,
      private val profileMapper: ProfileMapper,
      private val profileSettingsMapper: ProfileSettingsMapper,
      private val serverInfoManager: ServerInfoManager,
      private val httpClient: OkHttpWfFactory,
      private val httpClientWithoutCookie: OkHttpWfFactory,
      private val unauthorizedListener: UnauthorizedListener,
      private val localCache: SessionManager
    ) {
      fun create(): WFSession = WFSession(serverParams, requestBodyCreator, profileMapper, profileSettingsMapper, serverInfoManager, httpClient, httpClientWithoutCookie, unauthorizedListener, localCache)
    }
  }
}
