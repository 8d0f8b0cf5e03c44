package app.api;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import com.commonWildfire.dto.ImageEntity;
import com.commonWildfire.dto.account_settings.AccountSettings;
import com.commonWildfire.dto.advertising.AdBannerDTO;
import com.commonWildfire.dto.area.ContentAreaResponse;
import com.commonWildfire.dto.assets.Asset;
import com.commonWildfire.dto.assets.LiveChannel;
import com.commonWildfire.dto.assets.TvEpisode;
import com.commonWildfire.dto.assets.Vod;
import com.commonWildfire.dto.billing.BalanceEntity;
import com.commonWildfire.dto.billing.PaymentOrderEntity;
import com.commonWildfire.dto.billing.StatusPaymentOrderEntity;
import com.commonWildfire.dto.content.ContentGroupInfoResponse;
import com.commonWildfire.dto.content.ContentGroupV1Response;
import com.commonWildfire.dto.content.PageableListAssets;
import com.commonWildfire.dto.content.TVContentGroupResponseAssets;
import com.commonWildfire.dto.content.TVContentGroupResponseLiveChannel;
import com.commonWildfire.dto.content.TVContentGroupResponseV1;
import com.commonWildfire.dto.content.TVContentGroupResponseVod;
import com.commonWildfire.dto.feature_toggle.FeatureToggle;
import com.commonWildfire.dto.feature_toggle.FreePlayToggleEntity;
import com.commonWildfire.dto.filters.ActiveFilterIdsEntity;
import com.commonWildfire.dto.filters.CompilationEntity;
import com.commonWildfire.dto.filters.FilterEntity;
import com.commonWildfire.dto.filters.SortingEntity;
import com.commonWildfire.dto.live.EpgEntity;
import com.commonWildfire.dto.live.ProgramEntity;
import com.commonWildfire.dto.play.AssetTrailer;
import com.commonWildfire.dto.play.Catchup;
import com.commonWildfire.dto.play.MediaInfo;
import com.commonWildfire.dto.play.PinCodeStatus;
import com.commonWildfire.dto.profile.Profile;
import com.commonWildfire.dto.promocode.PromocodeResponse;
import com.commonWildfire.dto.promozone.PromoZoneItemResponse;
import com.commonWildfire.dto.purchase.Order;
import com.commonWildfire.dto.purchase.OrderStatusCodeDTO;
import com.commonWildfire.dto.purchase.ProductTariff;
import com.commonWildfire.dto.search.SearchPrediction;
import com.commonWildfire.dto.splash_screen_banner.BannerEntityItem;
import com.commonWildfire.dto.update.FirmwareUpdateResponse;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;
import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Body;
import retrofit2.http.QueryMap;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.Response;

import okhttp3.RequestBody;

/**
 * Retrofit declaration interface for backend API
 */
public interface BackendApi {

    /**
     * Default arguments for "setLastLocation" and "setLastLocationAnonymously" methods
     */
    abstract class LastLocationDefaults {
        /**
         * Calls "setLastLocation", using "put" as method when bit 4 of the mask is set
         */
        public static Completable setLastLocationWithDefaults(BackendApi backendApi, String assetId, ObjectNode data, String method, int mask, Object handler) {
            // A non-null handler always throws, and no request is made in that case; callers must
            // pass null.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setLastLocation");
            }
            // Only bit 4 of mask is read. When it is set, "put" replaces the given method, so mask
            // 4 or 5 sends "put" while mask 0 or 3 sends method as passed.
            return backendApi.setLastLocation(assetId, data, (mask & 4) != 0 ? "put" : method);
        }

        /**
         * Calls "setLastLocationAnonymously", using "put" as method when bit 4 of the mask is set
         */
        public static Completable setLastLocationAnonymouslyWithDefaults(BackendApi backendApi, String assetId, ObjectNode data, String method, int mask, Object handler) {
            // As above, a non-null handler throws before the backend is called.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setLastLocationAnonymously");
            }
            // Same mask rule as setLastLocationWithDefaults: bit 4 forces "put", and any other
            // bits leave method untouched.
            return backendApi.setLastLocationAnonymously(assetId, data, (mask & 4) != 0 ? "put" : method);
        }
    }

    // Profile
    @Headers("invalidate_cache:ALL_CACHE")
    @POST("api/v1/authentication/login/v3")
    Single<Profile> login(
            @Body RequestBody phoneNumberRequestBody
    );

    // Profile
    @Headers("invalidate_cache:ALL_CACHE")
    @POST("api/v1/authentication/login/v3")
    Object loginWithResponse(
            @Body RequestBody requestBody, Continuation<? super Response<Profile>> continuation
    );

    // Profile
    @POST("api/v1/subscribers")
    Single<Response<Object>> updateProfile(
            @Body ObjectNode profileData
    );

    /**
     * Get information about all available filters
     *
     * @param data Json representation of selected filters
     */
    @POST("api/v1/filters")
    Single<List<FilterEntity>> getFiltersForContentArea(
            @Body ObjectNode data
    );

    /**
     * Get Compilation For Content Group
     *
     * @param contentGroupID Id of content group
     */
    @GET("api/v1/compilations/{contentGroupId}")
    @Headers({"Content-Type:application/json; charset=UTF-8"})
    Single<List<CompilationEntity>> getCompilationsForContentGroup(
            @Path("contentGroupId") String contentGroupID
    );

    /**
     * This endpoint takes no parameters; the sorting options are the same for every caller.
     */
    @GET("api/v1/filters/sort-elements")
    Single<List<SortingEntity>> getSortingVariants();

    /**
     * Returns the raw Response so the caller can read the status and headers as well as the JSON
     * tree.
     */
    @GET("api/v1/sp")
    Single<Response<JsonNode>> configuration();

    /**
     * Same endpoint as fetchSubscriberSelf; this variant emits only the profile body.
     */
    @GET("api/v1/subscribers/me")
    Single<Profile> subscriberSelf();

    /**
     * Same endpoint as subscriberSelf; the full Response is handed to the continuation, so the
     * status code can be checked.
     */
    @GET("api/v1/subscribers/me")
    Object fetchSubscriberSelf(Continuation<? super Response<Profile>> continuation);

    /**
     * Executed to receive detailed asset information
     */
    @GET("api/v1/detailed/assets/v3")
    @Headers("cache_request_ttl:2147483647")
    Single<Response<JsonNode>> fetchAssetV3(
            @QueryMap Map<String, String> allRequestParams // This parameter will be provided with all query parameters
    );

    // Purchase
    @GET("api/v1/promotions/by-product/{productId}")
    Single<List<ProductTariff>> getProductTariffs(
            @Path("productId") String id
    );

    // Purchase
    @Headers("invalidate_cache:ALL_CACHE")
    @POST("api/v1/purchase/purchase-upa-product")
    Single<OrderStatusCodeDTO> getOrderProduct(@Body ObjectNode body);

    /**
     * Unlike getOrderProduct, creating a billing order sends no invalidate_cache header.
     */
    @POST("api/v1/billing/orders")
    Single<PaymentOrderEntity> createPaymentOrder(@Body ObjectNode body);

    /**
     * The order id goes in the path of the v2 status endpoint.
     */
    @GET("api/v1/billing/v2/status/{orderId}")
    Single<StatusPaymentOrderEntity> getStatusPaymentOrder(@Path("orderId") String orderID);

    @GET("api/v1/subscribers/me/balance")
    Single<BalanceEntity> getBalance();

    /**
     * Gets user's purchased orders
     *
     * @return Single containing list of user's purchased orders
     */
    @GET("api/v1/orders")
    Single<List<Order>> getPurchasedOrders();

    /**
     * retrofit2.Response is the same type as the imported Response; writing the full name changes
     * nothing.
     */
    @GET("api/v2/contentareas/{areaId}/promotions")
    Single<retrofit2.Response<List<Vod>>> promotions(@Path("areaId") String id);

    /**
     * Get content of specified promo zone
     *
     * @param promoZoneId ID of required promo zone
     */
    @GET("api/v2/promo-zones/{promoZoneId}")
    @Headers("cache_request_ttl:60")
    Single<Response<List<PromoZoneItemResponse>>> promotionsZone(
            @Path("promoZoneId") String promoZoneId
    );

    @GET("api/v2/contentareas/by-product/{productId}")
    Single<List<ContentAreaResponse>> productContentAreas(@Path("productId") String productId);

    /**
     * Related products use gallery v3, while the available-products lists below use v2.
     */
    @GET("api/v1/gallery/v3/related-products/{assetId}")
    Single<List<Order>> getSuggestedOrders(@Path("assetId") String assetId);

    @GET("api/v1/gallery/v2/available-products")
    Single<List<Order>> getAvailableOrdersV2();

    /**
     * additionalProfile is boxed, so a null value leaves the query parameter out.
     */
    @GET("api/v1/gallery/v2/available-products/promo")
    Single<List<Order>> getPromoAvailableOrders(@Query("additionalProfile") Boolean additionalProfile);

    /**
     * The single-order lookup uses the unversioned gallery path, unlike the v2 list calls.
     */
    @GET("api/v1/gallery/available-products/{orderId}")
    Single<Order> getOrderDetails(@Path("orderId") String orderId);

    /**
     * The parameter is named orderId but fills the {productId} path segment.
     */
    @DELETE("api/v1/purchase/terminate-promo-campaign-subscription/{productId}")
    Completable cancelPromoPackage(@Path("productId") String orderId);

    /**
     * Requests catchup playback for an asset
     *
     * @param assetId Asset identifier
     * @param offset  Requested date
     */
    @GET("api/v1/livechannels/v2/playback")
    @Headers("IGNORED_SERVER_ERRORS:177")
    Single<Catchup> requestCatchup(@Query("assetId") String assetId, @Query("date") long offset);

    /**
     * Anonymous counterpart of requestCatchup on the v4 path; it carries no IGNORED_SERVER_ERRORS
     * header.
     */
    @GET("api/v1/livechannels/v4/playback")
    Single<Catchup> requestCatchupAnonymous(
            @Query("assetId") String assetId,
            @Query("date") long offset);

    @GET("api/v1/subscribers")
    Single<List<Profile>> getSubscribers();

    /**
     * Add asset to user's watchlist
     */
    @Headers("invalidate_cache:ALL_CACHE")
    @POST("api/v1/lists/watchlist")
    Completable addToWatchlist(@Body ObjectNode params);

    /**
     * Carries the invalidate_cache header like addToWatchlist; the favorites calls below carry
     * none.
     */
    @Headers("invalidate_cache:ALL_CACHE")
    @POST("api/v1/lists/watchlist/delete")
    Completable removeFromWatchlist(@Body ArrayNode params);

    /**
     * Unlike the watchlist calls, no invalidate_cache header is sent.
     */
    @POST("api/v1/lists/favorites")
    Completable addToFavorites(@Body ObjectNode params);

    /**
     * The method=delete query is fixed in the relative URL, so every call carries it;
     * removeFromWatchlist sends no such query.
     */
    @POST("api/v1/lists/favorites/delete?method=delete")
    Completable removeFromFavorites(@Body ArrayNode params);

    /**
     * Mark asset with dislike
     */
    @Headers("invalidate_cache:ALL_CACHE")
    @POST("api/v1/social/{assetId}")
    Single<Response<Object>> toggleDislike(@Path("assetId") String assetId, @Query("dislike") boolean dislike);

    /**
     * Mark asset with like
     */
    @Headers("invalidate_cache:ALL_CACHE")
    @POST("api/v1/social/{assetId}")
    Single<Response<Object>> toggleLike(@Path("assetId") String assetId, @Query("like") boolean like);

    /**
     * Send like/dislike for current asset
     *
     * @param like Status (true, if user likes asset and false, if dislikes it)
     */
    @POST("api/v1/social/{assetId}")
    @Headers("invalidate_cache:ALL_CACHE")
    Completable sendLike(@Path("assetId") String assetId, @Query("like") boolean like);

    /**
     * The full Response goes to the continuation, so callers judge success by the status code.
     */
    @POST("api/v1/social/{assetId}/recommend")
    Object markRecommended(@Path("assetId") String assetId, Continuation<? super Response<Object>> continuation);

    /**
     * Counterpart of markRecommended with the same calling style.
     */
    @POST("api/v1/social/{assetId}/not-recommend")
    Object markNotRecommended(@Path("assetId") String assetId, Continuation<? super Response<Object>> continuation);

    /**
     * Password data travels in the body; only the Response status is meaningful, because the body
     * type is Object.
     */
    @POST("api/v1/subscribers/passwordChange")
    Single<Response<Object>> changePassword(@Body ObjectNode passwordData);

    /**
     * userId goes in the query string, and no body is declared for this POST.
     */
    @POST("authentication/passwordReset")
    Single<Response<Object>> resetPassword(@Query("userId") String userId);

    /**
     * Request media info for an asset
     *
     * @param assetId            Asset identifier
     * @param assetType          Asset type
     * @param date               Timestamp of the requested playback position (may be null)
     * @param audioTrackLanguage Audio track language code (may be null)
     * @return an {@link MediaInfo} as a response
     */
    @GET("api/v1/play/v2")
    @Headers({"CONNECT_TIMEOUT_SEC:15", "READ_TIMEOUT_SEC:15", "WRITE_TIMEOUT_SEC:15", "invalidate_cache:ALL_CACHE"})
    Single<MediaInfo> playAsset(
            @Query("assetId") String assetId,
            @Query("assetType") String assetType,
            @Query("date") Long date,
            @Query("audioTrackLanguageCode") String audioTrackLanguage
    );

    /**
     * Request media info for an asset, version 4 of the play endpoint
     *
     * @param assetId            Asset identifier
     * @param assetType          Asset type
     * @param date               Timestamp of the requested playback position (may be null)
     * @param audioTrackLanguage Audio track language code (may be null)
     * @return an {@link MediaInfo} as a response
     */
    @GET("api/v1/play/v4")
    @Headers({"CONNECT_TIMEOUT_SEC:15", "READ_TIMEOUT_SEC:15", "WRITE_TIMEOUT_SEC:15", "invalidate_cache:ALL_CACHE"})
    Single<MediaInfo> fetchMediaInfoV4(
            @Query("assetId") String assetId,
            @Query("assetType") String assetType,
            @Query("date") Long date,
            @Query("audioTrackLanguageCode") String audioTrackLanguage
    );

    /**
     * The cache TTL header value equals Integer.MAX_VALUE, the same as fetchAssetV3 and the
     * content group lookups.
     */
    @GET("api/v1/assets/{assetId}")
    @Headers("cache_request_ttl:2147483647")
    Single<Response<JsonNode>> fetchEvent(@Path("assetId") String assetId);

    /**
     * A TTL of 5, far shorter than the Integer.MAX_VALUE used for asset lookups.
     */
    @GET("api/v1/play/trailer/{assetId}")
    @Headers("cache_request_ttl:5")
    Single<AssetTrailer> requestAssetTrailerUrl(@Path("assetId") String assetId);

    /**
     * Get information about content area
     *
     * @param id identifier of current content area
     */
    @GET("api/v1/content-areas/{contentAreaId}")
    Single<ContentAreaResponse> getContentAreaInfo(@Path("contentAreaId") String id);

    /**
     * The trailing slash is part of the relative path, and the support-features header is sent on
     * every call.
     */
    @GET("api/v2/contentareas/")
    @Headers("support-features: new_sport")
    Single<List<ContentAreaResponse>> contentAreas(@Query("providerName") String providerName);

    /**
     * Note the parameter order: limit comes before offset here, the reverse of the gallery content
     * group calls, so positional callers must match it.
     */
    @GET("api/v2/contentareas/{contentAreaId}")
    @Headers("cache_request_ttl:2147483647")
    Single<Response<List<ContentGroupInfoResponse>>> getContentAreaGroups(
            @Path("contentAreaId") String id,
            @Query("includeRestricted") boolean includeRestricted,
            @Query("limit") int limit,
            @Query("offset") int offset
    );

    /**
     * Same path and query as getContentGroupResponseById and liveChannels; only the declared
     * response type differs, and this call carries no cache TTL header.
     */
    @GET("api/v1/gallery/v3/welvilia/{contentGroupId}")
    @Headers("x_user_state_header_required:true")
    Single<Response<TVContentGroupResponseAssets>> assets(
            @Path("contentGroupId") String id,
            @Query("offset") int offset,
            @Query("limit") int limit
    );

    /**
     * Of the three calls sharing this path, this is the only one with a cache TTL header, set to
     * Integer.MAX_VALUE.
     */
    @GET("api/v1/gallery/v3/welvilia/{contentGroupId}")
    @Headers({"cache_request_ttl:2147483647", "x_user_state_header_required:true"})
    Single<Response<TVContentGroupResponseVod>> getContentGroupResponseById(
            @Path("contentGroupId") String contentGroupID,
            @Query("offset") int offset,
            @Query("limit") int limit
    );

    /**
     * Get related Vod assets
     *
     * @param assetType type of asset
     * @param assetId   asset id
     * @param limit     number of items to be loaded
     * @param offset    number of items to be skipped
     */
    @GET("api/v1/gallery/related/{assetType}/{assetId}")
    @Headers("cache_request_ttl:2147483647")
    Single<Response<List<Vod>>> related(
            @Path("assetType") String assetType,
            @Path("assetId") String assetId,
            @Query("offset") int offset,
            @Query("limit") int limit
    );

    /**
     * Same path and query as assets; the body is read as a live channel group instead.
     */
    @GET("api/v1/gallery/v3/welvilia/{contentGroupId}")
    @Headers("x_user_state_header_required:true")
    Single<Response<TVContentGroupResponseLiveChannel>> liveChannels(
            @Path("contentGroupId") String id,
            @Query("offset") int offset,
            @Query("limit") int limit
    );

    /**
     * offset is a boxed Integer, so Retrofit leaves it out of the query when null, while limit is
     * a primitive and is always sent.
     */
    @GET("api/v1/content-groups/{contentGroupId}")
    Single<Response<TVContentGroupResponseV1>> getTvContentGroup(
            @Path("contentGroupId") String contentGroupID,
            @Query("offset") Integer offset,
            @Query("limit") int limit,
            @Query("filters") String filters
    );

    /**
     * Filter content in content area
     *
     * @param data Json representation of selected filters
     */
    @POST("api/v1/gallery/filters/content-area")
    Single<List<Vod>> filterContentArea(
            @Body ObjectNode data
    );

    /**
     * Filter content in content group
     *
     * @param data Json representation of selected filters
     */
    @POST("api/v1/gallery/filters/content-group")
    Single<List<Vod>> filterContentGroup(
            @Body ObjectNode data
    );

    /**
     * get list of LiveChannels
     *
     * @param ids list of interesting LiveChannels
     */
    @GET("api/v1/assets")
    @Headers("cache_request_ttl:2147483647")
    Single<Response<List<LiveChannel>>> fetchLiveChannelList(@Query("lc") String ids);

    /**
     * Get list of events for a live channel
     *
     * @param channelId id of interesting channel
     * @param from      start of the interesting period
     * @param to        end of the interesting period
     */
    @GET("livechannels/{channelId}/epg")
    Single<List<EpgEntity>> liveChannelEpg(
            @Path("channelId") String channelId,
            @Query("from") String from,
            @Query("to") String to
    );

    /**
     * Get ids of active filters in content area
     *
     * @param data Json representation of the request
     */
    @POST("api/v1/gallery/filters/content-area/active-filters")
    Single<ActiveFilterIdsEntity> getActiveFiltersForContentArea(@Body ObjectNode data);


    /**
     * Request current programs
     *
     * @param data request body
     */
    @POST("livechannels/current-programs")
    Single<List<ProgramEntity>> requestCurrentPrograms(@Body ObjectNode data);

    @GET("api/v1/subscribers/pincode/status")
    Single<PinCodeStatus> checkPinCodeStatus();

    /**
     * A PUT with no body that completes without a payload.
     */
    @PUT("api/v1/subscribers/pincode/reset")
    Completable resetPinCodeStatus();

    /**
     * The pin is sent as a query parameter; only the Response status carries the result.
     */
    @GET("api/v1/subscribers/pincode")
    Single<Response<Object>> checkPin(@Query("pin") String pin);

    /**
     * This PUT completes the recovery flow that requestOtpForRecovery starts with a POST.
     */
    @PUT("api/v1/subscribers/additional-profile/admin-password-change/otp")
    Completable verifyRecoveryOtp(@Body ObjectNode data);

    /**
     * Takes no body and only starts recovery; the OTP is checked by verifyRecoveryOtp.
     */
    @POST("api/v1/subscribers/additional-profile/admin-password-change/init")
    Completable requestOtpForRecovery();

    /**
     * The continuation receives a Response with a Unit body, so only the status matters.
     */
    @POST("api/v2/otp")
    Object requestOtp(@Body ObjectNode data, Continuation<? super Response<Unit>> continuation);

    /**
     * Change password for AdminProfile
     *
     * @param data New password
     * @return Response without any payload
     */
    @PUT("api/v1/subscribers/password/change")
    Completable changeAdminPassword(@Body ObjectNode data);

    /**
     * Change password for SubProfile
     *
     * @param data New password
     * @return Response without any payload
     */
    @POST("subscribers/password/change/{subscriberId}")
    Single<Response<Object>> changePasswordForSubscriber(
            @Path("subscriberId") String subscriberID,
            @Body ObjectNode data
    );

    /** The subscriber's last position in an asset: {"lastLocation": seconds, "state": ...}. */
    @GET("api/v1/lists/lastlocation/{movieId}")
    Single<Response<JsonNode>> getLastLocation(@Path("movieId") String movieId);

    /**
     * Sends last location to server for authorized users
     *
     * @param assetId asset identifier
     * @param data    last location data
     * @param method  method of sending data
     * @return Completable object
     */
    @POST("api/v1/lists/v2/lastlocation/{assetId}")
    Completable setLastLocation(
            @Path("assetId") String assetId,
            @Body ObjectNode data,
            @Query("method") String method
    );

    /**
     * Sends last location to server for anonymous users
     *
     * @param assetId asset identifier
     * @param data    last location data
     * @param method  method of sending data
     * @return Completable object
     */
    @POST("api/v1/lists/v3/lastlocation/{assetId}")
    Completable setLastLocationAnonymously(
            @Path("assetId") String assetId,
            @Body ObjectNode data,
            @Query("method") String method
    );

    /**
     * Kids and adult avatars come from separate endpoints; choose by profile type.
     */
    @GET("api/v1/subscribers/avatars/kids")
    Single<List<ImageEntity>> getKidsAvatars();

    @GET("api/v1/subscribers/avatars/adult")
    Single<List<ImageEntity>> getAdultAvatars();

    /**
     * Returns the created Profile rather than a bare status.
     */
    @POST("api/v1/subscribers/kids-profile")
    Single<Profile> createKidsProfile(@Body ObjectNode profileData);

    /**
     * As createKidsProfile, the created Profile is returned.
     */
    @POST("api/v1/subscribers/additional-profile")
    Single<Profile> createAdditionalProfile(@Body ObjectNode profileData);

    /**
     * The profile id goes in the path; the call completes without a payload.
     */
    @PUT("api/v1/subscribers/additional-profile/{id}")
    Completable editAdditionalProfile(
            @Path("id") String idProfile,
            @Body ObjectNode data
    );

    /**
     * The state is a string path segment, not a boolean query, so the caller decides its text
     * form.
     */
    @POST("api/v1/subscribers/account/password-purchase/{state}")
    Single<Response<Object>> togglePurchaseRequirePassword(
            @Path("state") String isOn
    );

    /**
     * The same string-segment rule as togglePurchaseRequirePassword applies here.
     */
    @POST("api/v1/subscribers/account/password-switch-admin/{state}")
    Single<Response<Object>> toggleSwitchAdminRequirePassword(
            @Path("state") String isOn
    );

    /**
     * The profile id is sent as a query parameter on a POST to the delete path.
     */
    @POST("api/v1/subscribers/delete")
    Single<Response<Object>> deleteAdditionalProfile(@Query("id") String switchProfileID);

    /**
     * The new locale travels in the JSON body; only the Response status is returned.
     */
    @POST("api/v1/subscribers/locale/change")
    Single<Response<Object>> changeLocale(@Body ObjectNode data);

    /**
     * Carries IGNORED_SERVER_ERRORS:386, as requestCatchup carries 177; the result comes through
     * the continuation.
     */
    @GET("api/v1/ad-banners")
    @Headers("IGNORED_SERVER_ERRORS:386")
    Object getAdBanner(@Query("assetId") String assetId, Continuation<? super Response<AdBannerDTO>> continuation);

    /**
     * Authorized users read the /next banner endpoint, while unauthorized ones use the base list
     * below.
     */
    @GET("api/v1/promo-banners/next")
    Single<List<BannerEntityItem>> getAuthorizedUserBanners();

    @GET("api/v1/promo-banners")
    Single<List<BannerEntityItem>> getUnauthorizedUserBanners();

    /**
     * The full Response is kept so the status and headers are available alongside the toggle list.
     */
    @GET("api/v1/features")
    Single<Response<List<FeatureToggle>>> getFeatureToggles();

    /**
     * This anonymous-play check is a separate endpoint from the general feature toggles list.
     */
    @GET("api/v1/features/anonymous-play-available")
    Single<FreePlayToggleEntity> getAnonymousPlayAvailability();

    /**
     * Switch profile to selected one
     *
     * @return Switched profile
     */
    @Headers("invalidate_cache:ALL_CACHE")
    @POST("api/v1/subscribers/v2/switch")
    Single<Profile> switchProfile(
            @Query("id") String switchProfileID,
            @Body ObjectNode data
    );


    /**
     * Close banner
     */
    @POST("api/v1/promo-banners/close/{bannerId}")
    Completable closeBanner(@Path("bannerId") String id);

    /**
     * Click on banner
     */
    @POST("api/v1/promo-banners/click/{bannerId}")
    Completable clickBanner(@Path("bannerId") String id);

    /**
     * Obtain update for current app
     *
     * @param majorVersion     major version of the application
     * @param minorVersion     minor version of the application
     * @param macAddress       MAC address
     * @param serialNumber     value of the "sp" parameter
     * @param deviceIdentifier device model
     * @return FirmwareUpdateResponse
     */
    @GET("api/v1/device/update/apk")
    Single<FirmwareUpdateResponse> getFirmwareUpdate(
            @Query("majorVersion") String majorVersion,
            @Query("minorVersion") String minorVersion,
            @Query("mac") String macAddress,
            @Query("sp") String serialNumber,
            @Query("model") String deviceIdentifier
    );

    /**
     * Initiate purchase from additional profile
     */
    @Headers("invalidate_cache:ALL_CACHE")
    @POST("api/v1/subscribers/additional-profile/init-purchase")
    Single<Response<Object>> initOrderFromAdditional(@Body ObjectNode body);

    /**
     * Send promocode
     *
     * @return Promocode response
     */
    @Headers("invalidate_cache:ALL_CACHE")
    @POST("api/v1/promo-codes/apply")
    Single<PromocodeResponse> sendPromocode(
            @Body ObjectNode data
    );

    /**
     * Log out current user
     */
    @GET("api/v1/authentication/logout")
    @Headers("invalidate_cache:ALL_CACHE")
    Single<Response<Object>> logout();

    /**
     * Confirm age for account
     *
     * @return Confirmation response
     */
    @POST("api/v1/subscribers/confirm-age")
    Single<Response<Object>> confirmAge21(
            @Body ObjectNode data
    );

    /**
     * Same path as getTvContentGroup, but offset is a primitive here, so it is always sent;
     * filters is dropped from the query when null.
     */
    @GET("api/v1/content-groups/{contentGroupId}")
    Single<ContentGroupV1Response<Asset>> getNewContentGroupResponseById(
            @Path("contentGroupId") String contentGroupID,
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Query("filters") String filters);

    /**
     * Get compilations for content area
     *
     * @param data Json representation of the request
     */
    @POST("api/v1/compilations")
    Single<List<CompilationEntity>> getCompilationsForContentArea(@Body ObjectNode data);

    /**
     * The /assets sub-path returns a pageable list; offset and limit are always sent, and filters
     * is dropped from the query when null.
     */
    @GET("api/v1/content-groups/{contentGroupId}/assets")
    Single<PageableListAssets<Asset>> getContentGroupAssets(
            @Path("contentGroupId") String id,
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Query("filters") String filters
    );


    /**
     * Get suggestion for search input
     *
     * @param query           Search query
     * @param maxResult       Size of result list
     * @param includeChannels Flag is include live channel
     */
    @GET("api/v1/search/predictive")
    Single<List<SearchPrediction>> predictiveSearch(
            @Query("q") String query, @Query("limit") int maxResult, @Query("includeLiveChannels") boolean includeChannels
    );

    /**
     * The continuation gets a Response with a Unit body; only the status code carries the outcome.
     */
    @POST("api/v1/cas/callback")
    Object handleCasCallback(
            @Body ObjectNode data, Continuation<? super Response<Unit>> continuation
    );

    @GET("api/v1/subscribers/account/settings")
    Single<AccountSettings> accountSettings();

    /**
     * A TTL of 60, the same as promotionsZone.
     */
    @GET("api/v1/gallery/related/crew/{crewId}")
    @Headers("cache_request_ttl:60")
    Single<List<Vod>> getCrewRelatedAssets(@Path("crewId") String id);

    /**
     * limit comes before offset, as in getContentAreaGroups.
     */
    @GET("api/v1/gallery/tvgroup/{tvShowId}")
    Single<List<TvEpisode>> fetchTvShowSeason(
            @Path("tvShowId") String id,
            @Query("seasonNumber") int seasonNumber,
            @Query("limit") int limit,
            @Query("offset") int offset
    );
}
