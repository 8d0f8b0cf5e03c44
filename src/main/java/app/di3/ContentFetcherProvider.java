/*
 * Supplies the ContentFetcher. provideCacheManager passes the content preview mapper, the promo
 * zone preview mapper and the WFSession to AccountComponent.provideContentFetcher, and
 * Preconditions.checkNotNull throws NullPointerException if that returns null.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import asset.mapper.ContentPreviewMapper;
import com.ixdezo.tv.cache.ContentFetcher;
import com.brimetec.data.network.wildfire.WFSession;
import com.brimetec.data.promozone.PromoZonePreviewMapper;

public abstract class ContentFetcherProvider implements Provider {
       public static ContentFetcher provideCacheManager(AccountComponent instance, ContentPreviewMapper contentPreviewMapper, PromoZonePreviewMapper promoZonePreviewMapper, WFSession wFSession) {
              return Preconditions.checkNotNull(instance.provideContentFetcher(contentPreviewMapper, promoZonePreviewMapper, wFSession));
           }

}
