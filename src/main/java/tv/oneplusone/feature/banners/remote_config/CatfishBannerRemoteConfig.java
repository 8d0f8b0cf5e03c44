package tv.oneplusone.feature.banners.remote_config;

import kotlin.coroutines.Continuation;

import tv.oneplusone.feature.banners.data.models.catfish_banners.CatfishBanner;

public interface CatfishBannerRemoteConfig {

    /**
     * Suspend-style: pass a Continuation; the Object return is the result or the suspension
     * marker.
     */
    Object fetchCatfishBanners(String token, int secondsInterval, int maxCount, Continuation continuation);

    Object saveCatfishBanner(CatfishBanner banner, Continuation continuation);
}
