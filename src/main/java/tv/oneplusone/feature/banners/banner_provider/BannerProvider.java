package tv.oneplusone.feature.banners.banner_provider;

import kotlin.coroutines.Continuation;

/**
 * Suspend functions seen from Java: pass a Continuation; the Object return is the result or the
 * suspension marker.
 */
public interface BannerProvider {

    Object getBanners(Continuation continuation);

    Object getCatfishBanners(Continuation continuation);

    Object getAreaBanners(Continuation continuation);
}
