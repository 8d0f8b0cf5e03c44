/*
 * Produces a ContentGroupLoader from DomainModule.provideVodContentGroupUseCase by combining a
 * ContentFetcher, the ContentGroupResource and the ChannelProgramLoader. The same
 * ChannelProgramLoader type is also an input to PlaybackSourceProvider.
 */
package app.di3;

import com.ixdezo.tv.cache.resource.contentGroupData.ContentGroupResource;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.tv.contentgroup.ContentGroupLoader;
import com.ixdezo.tv.cache.ContentFetcher;
import tv.gallery.preview.ChannelProgramLoader;

public abstract class ContentCacheProvider implements Provider {
       public static ContentGroupLoader provideContentCache(DomainModule instance, ContentFetcher contentFetcher, ContentGroupResource contentGroupResource, ChannelProgramLoader channelProgramLoader) {
              // A null loader raises NullPointerException.
              return Preconditions.checkNotNull(instance.provideVodContentGroupUseCase(contentFetcher, contentGroupResource, channelProgramLoader));
           }

}
