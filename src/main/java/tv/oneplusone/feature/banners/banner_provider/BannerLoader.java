/*
 * Suspending banner load: it takes a Continuation and returns an Object.
 */
package tv.oneplusone.feature.banners.banner_provider;

import kotlin.coroutines.Continuation;

public interface BannerLoader {

    Object loadBanners(Continuation continuation);
}
