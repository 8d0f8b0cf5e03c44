/*
 * Declares the service's HTTP endpoints as a Retrofit interface. Each method describes one
 * request, and the interface holds no state of its own. Every path is relative, so it resolves
 * against the base URL of whatever Retrofit instance creates the implementation. Most methods
 * return RxJava Single or Completable, which send nothing until subscribed; the few suspend
 * functions run when called from a coroutine. The return type decides error handling: a bare body
 * type or Completable fails on a non-2xx status, while a Response wrapper hands every status back
 * to the caller.
 */
package com.brimetec.domain.network.api

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.brimetec.data.content.ContentGroupItem
import com.brimetec.data.subscription.Order
import com.brimetec.data.subscription.OrderStatusCode
import com.commonWildfire.dto.purchase.ProductTariff
import com.brimetec.data.subscription.RelatedProduct
import com.brimetec.domain.network.model.banner.BannerEntityItem
import com.brimetec.domain.network.model.billing.PaymentOrderEntity
import com.brimetec.domain.network.model.billing.StatusPaymentOrderEntity
import com.brimetec.domain.network.model.content_group.ContentGroupResponse
import com.brimetec.domain.network.model.filter.ActiveFilterIdsEntity
import com.brimetec.domain.network.model.filter.CompilationEntity
import com.brimetec.domain.network.model.filter.FilterEntity
import com.brimetec.domain.network.model.filter.SortingEntity
import com.brimetec.domain.network.model.live.EpgEntity
import com.brimetec.domain.network.model.live.ProgramEntity
import com.brimetec.domain.network.model.wildfire.AccountSettings
import com.brimetec.domain.network.model.wildfire.Asset
import com.brimetec.domain.network.model.wildfire.AssetTrailer
import com.brimetec.domain.network.model.wildfire.BalanceEntity
import com.brimetec.domain.network.model.wildfire.Catchup
import com.brimetec.domain.network.model.wildfire.ContentAreaResponse
import com.brimetec.domain.network.model.wildfire.FeatureToggle
import com.brimetec.domain.network.model.wildfire.ImageEntity
import com.brimetec.domain.network.model.wildfire.LiveChannel
import com.brimetec.domain.network.model.wildfire.MediaInfo
import com.brimetec.domain.network.model.wildfire.PinCodeStatus
import com.brimetec.domain.network.model.wildfire.Profile
import com.brimetec.domain.network.model.wildfire.PromoZoneItemResponse
import com.commonWildfire.dto.promocode.PromocodeResponse
import com.brimetec.domain.network.model.wildfire.SearchPrediction
import com.brimetec.domain.network.model.wildfire.TvEpisode
import com.brimetec.domain.network.model.wildfire.Vod
import com.brimetec.domain.network.model.wildfire.serverinfo.FreePlayToggle
import com.brimetec.update.FirmwareUpdateResponse
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Several paths appear here more than once, with a different result type or call style, and
 * anonymous variants sit beside signed-in ones under another version segment.
 */
interface WildfireApi {

    /**
     * With Response<Any>, a non-2xx status does not error the Single, so callers must check
     * isSuccessful or code themselves.
     */
    @GET("authentication/logout")
    fun logout(): Single<Response<Any>>

    /**
     * The user id goes in the query string of a POST that has no body.
     */
    @POST("authentication/passwordReset")
    fun resetPassword(@Query("userId") userId: String): Single<Response<Any>>

    @GET("subscribers/me/balance")
    fun getBalance(): Single<BalanceEntity>

    @GET("subscribers/avatars/adult")
    fun getAdultAvatars(): Single<List<ImageEntity>>

    @GET("subscribers/avatars/kids")
    fun getKidsAvatars(): Single<List<ImageEntity>>

    /**
     * The pin is a query parameter of a GET. The Response wrapper means acceptance or rejection is
     * read from the status code rather than from an error.
     */
    @GET("subscribers/pincode")
    fun checkPin(
        @Query("pin") pin: String
    ): Single<Response<Any>>

    @GET("subscribers/pincode/status")
    fun checkPinCodeStatus(): Single<PinCodeStatus>

    /**
     * Completable ignores any response body; it completes on a 2xx status and errors otherwise.
     */
    @PUT("subscribers/pincode/reset")
    fun resetPinCodeStatus(): Completable

    @POST("subscribers/passwordChange")
    fun changePassword(@Body body: ObjectNode): Single<Response<Any>>


    /**
     * Retrofit percent-encodes the id into the path segment, so a slash inside it becomes %2F
     * instead of adding a segment.
     */
    @POST("subscribers/password/change/{subscriberId}")
    fun changePasswordForSubscriber(
        @Path("subscriberId") id: String,
        @Body body: ObjectNode
    ): Single<Response<Any>>


    @POST("subscribers/kids-profile")
    fun createKidsProfile(@Body body: ObjectNode): Single<Profile>

    @POST("subscribers/additional-profile")
    fun createAdditionalProfile(@Body body: ObjectNode): Single<Profile>

    /**
     * Deletion is sent as a POST with the id in the query and no body.
     */
    @POST("subscribers/delete")
    fun deleteAdditionalProfile(@Query("id") id: String): Single<Response<Any>>

    /**
     * The state string is substituted verbatim into the path. The signature does not restrict its
     * values, so the caller decides what is sent.
     */
    @POST("subscribers/account/password-purchase/{state}")
    fun togglePurchaseRequirePassword(@Path("state") state: String): Single<Response<Any>>

    /**
     * Same shape as togglePurchaseRequirePassword; only the path prefix differs.
     */
    @POST("subscribers/account/password-switch-admin/{state}")
    fun toggleSwitchAdminRequirePassword(@Path("state") state: String): Single<Response<Any>>


    @POST("subscribers/additional-profile/init-purchase")
    fun initOrderFromAdditional(@Body body: ObjectNode): Single<Response<Any>>

    /**
     * Completable, so the edited profile is not returned; callers needing fresh data must fetch it
     * again.
     */
    @PUT("subscribers/additional-profile/{id}")
    fun editAdditionalProfile(
        @Path("id") id: String,
        @Body body: ObjectNode
    ): Completable

    /**
     * All five values travel as query parameters of a single GET, and each one is required, since
     * none is nullable.
     */
    @GET("device/update/apk")
    fun getFirmwareUpdate(
        @Query("majorVersion") majorVersion: String,
        @Query("minorVersion") minorVersion: String,
        @Query("mac") mac: String,
        @Query("sp") sp: String,
        @Query("model") model: String
    ): Single<FirmwareUpdateResponse>

    /**
     * method to get content areas
     */
    @GET("v1/contentareas/")
    fun contentAreas(
            @Query("providerName") providerName: String,
    ): Single<List<ContentAreaResponse>>

    /**
     * Returns the same element type as contentAreas, but the areas are selected by a product id in
     * the path instead of a provider name.
     */
    @GET("v1/contentareas/by-product/{productId}")
    fun productContentAreas(
            @Path("productId") productId:String
    ):Single<List<ContentAreaResponse>>

    /**
     * method to get promotions to content area
     */
    @GET("v1/contentareas/{areaId}/promotions")
    fun promotions(
            @Path("areaId") areaId: String
    ): Single<Response<List<Vod>>>

    /**
     * The Boolean is rendered as true or false in the query. Note that limit is declared before
     * offset here.
     */
    @GET("v1/contentareas/{contentAreaId}")
    fun getWelviLia(
            @Path("contentAreaId") contentAreaId: String,
            @Query("includeRestricted") includeRestricted: Boolean,
            @Query("limit") limit: Int,
            @Query("offset") offset: Int,
    ): Single<Response<List<ContentGroupItem>>>

    /**
     * Each map entry becomes one query parameter. The result is an untyped JSON tree that callers
     * pick apart themselves.
     */
    @GET("assets")
    fun fetchAsset(
        @QueryMap param: Map<String, String>
    ): Single<Response<JsonNode>>

    /**
     * Sends exactly the same request as fetchAsset; only the method name differs.
     */
    @GET("assets")
    fun fetchMovie(
        @QueryMap param: Map<String, String>
    ): Single<Response<JsonNode>>

    /**
     * Limit precedes offset here, matching getWelviLia, not assets.
     */
    @GET("gallery/tvgroup/{tvShowId}")
    fun fetchTvShowSeason(
        @Path("tvShowId") tvShowId: String,
        @Query("seasonNumber") seasonNumber: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Single<List<TvEpisode>>

    /**
     * method to get promotions to zone
     */
    @GET("promo-zones/{promoZoneId}")
    fun promotionsZone(
            @Path("promoZoneId") promoZoneId: String
    ): Single<Response<List<PromoZoneItemResponse>>>

    /**
     * This shares its path with liveChannels and differs only in the type the body is parsed into.
     * Offset comes before limit here, while getWelviLia takes limit first. Both are Int, so
     * swapping them at a call site still compiles.
     */
    @GET("gallery/welvilia/{contentGroupId}")
    fun assets(
            @Path("contentGroupId") id: String,
            @Query("offset") pageOffset: Int,
            @Query("limit") pageLimit: Int
    ): Single<Response<List<Asset>>>

    /**
     * Same path and parameters as assets, with the body parsed into LiveChannel items instead of
     * Asset items.
     */
    @GET("gallery/welvilia/{contentGroupId}")
    fun liveChannels(
            @Path("contentGroupId") id: String,
            @Query("offset") pageOffset: Int,
            @Query("limit") pageLimit: Int
    ): Single<Response<List<LiveChannel>>>

    /**
     * Shares the assets path with fetchAsset, but takes a single lc parameter and parses a typed
     * list.
     */
    @GET("assets")
    fun liveChannel(
            @Query("lc") lc: String
    ): Single<Response<List<LiveChannel>>>

    /**
     * Returns the raw JSON tree, so the position's field layout is interpreted by callers.
     */
    @GET("lists/lastlocation/{movieId}")
    fun getLastLocation(
        @Path("movieId") movieId: String
    ): Single<Response<JsonNode>>

    /**
     * These timeout headers are ordinary request headers to Retrofit and carry no timeout meaning
     * unless client code reads them. A null date is omitted from the query entirely.
     */
    @Headers("CONNECT_TIMEOUT_SEC:15", "READ_TIMEOUT_SEC:15", "WRITE_TIMEOUT_SEC:15")
    @GET("play/v2")
    fun playAsset(
            @Query("assetId") id: String,
            @Query("assetType") type: String,
            @Query("date") date: Long?,
            @Query("audioTrackLanguageCode") audioTrackLanguageCode: String
    ): Single<MediaInfo>

    /**
     * Same parameters and headers as playAsset, under the v4 path.
     */
    @Headers("CONNECT_TIMEOUT_SEC:15", "READ_TIMEOUT_SEC:15", "WRITE_TIMEOUT_SEC:15")
    @GET("play/v4")
    fun playAssetAnonumous(
            @Query("assetId") id: String,
            @Query("assetType") type: String,
            @Query("date") date: Long?,
            @Query("audioTrackLanguageCode") audioTrackLanguageCode: String
    ): Single<MediaInfo>

    /**
     * Unlike playAsset, the date here is a non-null Long, so it is always sent.
     */
    @GET("livechannels/v2/playback")
    fun requestCatchup(
            @Query("assetId") assetId: String,
            @Query("date") timestamp: Long
    ): Single<Catchup>

    /**
     * The v4 counterpart of requestCatchup, with identical parameters.
     */
    @GET("livechannels/v4/playback")
    fun requestCatchupAnonymous(
            @Query("assetId") assetId: String,
            @Query("date") timestamp: Long
    ): Single<Catchup>

    /**
     * The configuration is returned as an untyped tree inside a Response, leaving both status
     * checks and parsing to the caller.
     */
    @GET("sp")
    fun configuration(): Single<Response<JsonNode>>

    /**
     * Sets a JSON Content-Type on a GET that carries no body.
     */
    @Headers("Content-Type:application/json; charset=UTF-8")
    @GET("compilations/{contentGroupId}")
    fun getCompilationsForContentGroup(
        @Path("contentGroupId") contentGroupId: String
    ): Single<List<CompilationEntity>>

    /**
     * Although it fetches data, this is a POST, because the selection criteria travel in the JSON
     * body.
     */
    @POST("compilations")
    fun getCompilationsForContentArea(
        @Body jsonObject: ObjectNode
    ): Single<List<CompilationEntity>>

    @GET("filters/sort-elements")
    fun getSortingVariants(): Single<List<SortingEntity>>

    /**
     * The criteria object is sent as the body, and a non-2xx status errors the Single.
     */
    @POST("gallery/filters/content-group")
    fun filterContentGroup(
            @Body filterCriteria: ObjectNode
    ): Single<List<Vod>>

    /**
     * Same body shape and result type as filterContentGroup, aimed at a content area.
     */
    @POST("gallery/filters/content-area")
    fun filterContentArea(
            @Body filterCriteria: ObjectNode
    ): Single<List<Vod>>

    /**
     * includeLiveChannels is sent as a true or false query value.
     */
    @GET("search/predictive")
    fun predictiveSearch(
            @Query("q") q: String,
            @Query("limit") limit: Int,
            @Query("includeLiveChannels") includeLiveChannels: Boolean
    ): Single<List<SearchPrediction>>

    /**
     * Unlike predictiveSearch, this is wrapped in Response, so HTTP errors reach the caller as
     * values.
     */
    @GET("gallery/search")
    fun search(
            @Query("q") q: String
    ): Single<Response<List<Asset>>>

    /**
     * Returns the profiles as a bare list, so an error status surfaces as an error of the Single.
     */
    @GET("subscribers")
    fun getSubscribers(): Single<List<Profile>>

    /**
     * The target id goes in the query while extra data goes in the JSON body. The resulting
     * Profile is emitted on success.
     */
    @POST("subscribers/v2/switch")
    fun switchProfile(
            @Query("id") id: String,
            @Body json: ObjectNode): Single<Profile>

    /**
     * Both the asset type and the id fill path segments, and each is percent-encoded separately.
     */
    @GET("gallery/related/{assetType}/{assetId}")
    fun related(
            @Path("assetType") type: String,
            @Path("assetId") id: String,
            @Query("offset") pageOffset: Int,
            @Query("limit") pageLimit: Int
    ): Single<Response<List<Vod>>>

    /**
     * Takes no body and ignores the response body.
     */
    @POST("subscribers/additional-profile/admin-password-change/init")
    fun requestOtpForRecovery(): Completable

    /**
     * The code is sent inside the JSON body, and completion signals a 2xx status.
     */
    @PUT("subscribers/additional-profile/admin-password-change/otp")
    fun verifyRecoveryOtp(@Body json: ObjectNode): Completable

    /**
     * Only the crew id is sent; this endpoint has no paging parameters.
     */
    @GET("gallery/related/crew/{crewId}")
    fun getCrewRelatedAssets(
            @Path("crewId") id: String
    ): Single<List<Vod>>


    /**
     * When a Kotlin caller omits method, put is sent as a query value, but the HTTP verb stays
     * POST.
     */
    @POST("lists/v2/lastlocation/{assetId}")
    fun setLastLocation(
        @Path("assetId") id: String,
        @Body json: ObjectNode,
        @Query("method") method: String = "put"
    ): Completable

    /**
     * Same request as setLastLocation under the v3 path.
     */
    @POST("lists/v3/lastlocation/{assetId}")
    fun setLastLocationAnonymously(
        @Path("assetId") id: String,
        @Body json: ObjectNode,
        @Query("method") method: String = "put"
    ): Completable

    /**
     * The channel selection travels in the JSON body of a POST.
     */
    @POST("livechannels/current-programs")
    fun requestCurrentPrograms(
            @Body json: ObjectNode
    ): Single<List<ProgramEntity>>

    /**
     * from and to are passed as plain strings, so callers choose their format.
     */
    @GET("livechannels/{channelId}/epg")
    fun liveChannelEpg(
            @Path("channelId") id: String,
            @Query("from") from: String,
            @Query("to") to: String
    ): Single<List<EpgEntity>>

    /**
     * Rx form of the same GET that subscriberSelfSuspend performs.
     */
    @GET("subscribers/me")
    fun subscriberSelf(): Single<Profile>

    /**
     * As a suspend function returning Response, an HTTP error comes back as a value, while network
     * failures still throw.
     */
    @GET("subscribers/me")
    suspend fun subscriberSelfSuspend(): Response<Profile>

    /**
     * The RequestBody is sent as built, so its content type comes from the caller.
     */
    @POST("authentication/login/v3")
    fun login(@Body requestBody:RequestBody): Single<Profile>

    /**
     * Same endpoint as login. It returns Response instead of failing on a non-2xx status.
     */
    @POST("authentication/login/v3")
    suspend fun loginNew(@Body requestBody:RequestBody): Response<Profile>

    /**
     * Response<Unit> discards the body and keeps only the status and headers.
     */
    @POST("v2/otp")
    suspend fun generateOtp(@Body json: ObjectNode): Response<Unit>


    /**
     * Like generateOtp, only the status of the reply is kept.
     */
    @POST("cas/callback")
    suspend fun requestCallback(@Body json: ObjectNode): Response<Unit>

    /**
     * Unlike changePassword, this uses PUT and returns a Completable.
     */
    @PUT("subscribers/password/change")
    fun changeAdminPassword(
            @Body json: ObjectNode
    ): Completable

    /**
     * Response wrapper, so callers inspect the status themselves.
     */
    @POST("subscribers/locale/change")
    fun changeLocale(@Body json: ObjectNode): Single<Response<Any>>

    /**
     * A POST to the collection path that getSubscribers reads with GET.
     */
    @POST("subscribers")
    fun updateProfile(@Body json: ObjectNode): Single<Response<Any>>

    /**
     * The settings are parsed straight into AccountSettings, and a non-2xx status errors the
     * Single.
     */
    @GET("subscribers/account/settings")
    fun accountSettings(): Single<AccountSettings>

    /**
     * Returns only the ids of the active filters, not the filter definitions.
     */
    @POST("gallery/filters/content-area/active-filters")
    fun getActiveFiltersForContentArea(
        @Body filterCriteria: ObjectNode
    ): Single<ActiveFilterIdsEntity>

    /**
     * Fetches the filter definitions via a POST, because the criteria travel in the JSON body.
     */
    @POST("filters")
    fun getFiltersForContentArea(
        @Body jsonObject: ObjectNode
    ): Single<List<FilterEntity>>

    /**
     * Despite the name, this is a POST that places an order and parses a status code object.
     */
    @POST("purchase/purchase-upa-product")
    fun getOrderProduct(@Body json: ObjectNode): Single<OrderStatusCode>

    /**
     * The v2 path returns one ContentGroupResponse rather than a list, takes offset before limit,
     * and wraps the result in Response.
     */
    @GET("gallery/v2/welvilia/{contentGroupId}")
    fun getContentGroupResponseById(
        @Path("contentGroupId") contentGroupId: String,
        @Query("offset") pageOffset: Int,
        @Query("limit") pageLimit: Int
    ): Single<Response<ContentGroupResponse>>

    /**
     * The created order's id is presumably what getStatusPaymentOrder takes, but the two are
     * linked only through their parameters.
     */
    @POST("billing/orders")
    fun createPaymentOrder(@Body json: ObjectNode): Single<PaymentOrderEntity>

    /**
     * The id is substituted into the v2 status path.
     */
    @GET("billing/v2/status/{orderId}")
    fun getStatusPaymentOrder(@Path("orderId") orderId: String): Single<StatusPaymentOrderEntity>

    /**
     * Wrapped in Response, so a failed status yields a value instead of an error.
     */
    @GET("features")
    fun features(): Single<Response<List<FeatureToggle>>>

    /**
     * Needs no parameters; the /next variant below serves signed-in users.
     */
    @GET("promo-banners")
    fun getUnauthorizedUserBanners(): Single<List<BannerEntityItem>>

    /**
     * Both banner endpoints return the same element type.
     */
    @GET("promo-banners/next")
    fun getAuthorizedUserBanners(): Single<List<BannerEntityItem>>

    /**
     * Reports a click with no body, and the response body is ignored.
     */
    @POST("promo-banners/click/{bannerId}")
    fun bannerClickAction(@Path("bannerId") bannerId: String): Completable

    /**
     * Same shape as bannerClickAction on the close path.
     */
    @POST("promo-banners/close/{bannerId}")
    fun bannerCloseAction(@Path("bannerId") bannerId: String): Completable

    /**
     * The v1 list; getAvailableOrdersV2 returns the same type from the v2 path.
     */
    @GET("gallery/available-products")
    fun getAvailableOrders(): Single<List<Order>>

    /**
     * A single order by id from the v1 path.
     */
    @GET("gallery/available-products/{orderId}")
    fun getOrderDetails(@Path("orderId") orderId: String): Single<Order>

    /**
     * Same result type as getAvailableOrders.
     */
    @GET("gallery/v2/available-products")
    fun getAvailableOrdersV2(): Single<List<Order>>

    /**
     * ProductTariff comes from a different package than the other models.
     */
    @GET("promotions/by-product/{productId}")
    fun getProductTariffs(@Path("productId") productId: String): Single<List<ProductTariff>>

    /**
     * Returns the purchased orders as a bare list.
     */
    @GET("orders")
    fun getPurchasedOrders(): Single<List<Order>>


    /**
     * Additions take an ObjectNode, while removal below takes an ArrayNode.
     */
    @POST("lists/watchlist")
    fun addToWatchlist(@Body json: ObjectNode): Completable

    /**
     * DELETE with the id in the path and no body.
     */
    @DELETE("purchase/terminate-promo-campaign-subscription/{productId}")
    fun cancelPromoPackage(@Path("productId") ppId: String): Completable

    /**
     * Removal posts an array body to a separate delete path.
     */
    @POST("lists/watchlist/delete")
    fun removeFromWatchlist(@Body json: ArrayNode): Completable

    @POST("lists/favorites")
    fun addToFavorites(@Body json: ObjectNode): Completable

    /**
     * The fixed method=delete query is part of the relative URL and is sent with every call.
     */
    @POST("lists/favorites/delete?method=delete")
    fun removeFromFavorites(@Body json: ArrayNode): Completable

    /**
     * Shares its path with toggleLike and requestLike; the query parameter name decides which flag
     * is sent.
     */
    @POST("social/{assetId}")
    fun toggleDislike(
            @Path("assetId") assetId: String,
            @Query("dislike") dislike: Boolean
    ): Single<Response<Any>>

    /**
     * Builds the same request as requestLike; only the result type differs.
     */
    @POST("social/{assetId}")
    fun toggleLike(
            @Path("assetId") assetId: String,
            @Query("like") like: Boolean
    ): Single<Response<Any>>

    /**
     * Returns the trailer details for one asset, parsed into AssetTrailer.
     */
    @GET("play/trailer/{assetId}")
    fun requestAssetTrailerUrl(
            @Path("assetId") assetId: String
    ): Single<AssetTrailer>

    /**
     * Uses the v2 related-products path with the asset id.
     */
    @GET("gallery/v2/related-products/{assetId}")
    fun getSuggestedOrders(
        @Path("assetId") assetId: String
    ): Single<List<Order>>

    /**
     * Completable, so the body is ignored and only the status matters.
     */
    @POST("social/{assetId}")
    fun requestLike(
            @Path("assetId") assetId: String,
            @Query("like") liked: Boolean
    ): Completable

    /**
     * The promocode object is sent in the body, and the reply is parsed into PromocodeResponse.
     */
    @POST("promo-codes/apply")
    fun sendPromocode(@Body filterCriteria: ObjectNode): Single<PromocodeResponse>

    /**
     * Passing null leaves the additionalProfile parameter out of the query.
     */
    @GET("gallery/v2/available-products/promo")
    fun requestPromoOrder(
        @Query("additionalProfile") isAdditionalProfile: Boolean?
    ): Single<List<Order>>

    /**
     * The order id goes in the path; entityType and paging go in the query.
     */
    @GET("gallery/products/{orderId}")
    fun getIncludedProducts(
        @Path("orderId") orderId: String,
        @Query("entityType") entityType: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ):Single<List<RelatedProduct>>

    /**
     * Returns FreePlayToggle, which likely decides whether the anonymous play and catchup variants
     * apply, though the interface itself does not enforce that link.
     */
    @GET("features/anonymous-play-available")
    fun getAnonymousPlayAvailability(): Single<FreePlayToggle>
}
