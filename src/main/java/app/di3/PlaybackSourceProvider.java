/*
 * Combines a GalleryCgAssetsUseCase, the type CompilationSourceProvider produces, with a
 * ChannelProgramLoader into a GalleryPreviewUseCase via
 * DomainModule.provideGalleryAssetsInteractor.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import tv.gallery.preview.ChannelProgramLoader;
import tv.gallery.preview.GalleryCgAssetsUseCase;
import tv.gallery.preview.GalleryPreviewUseCase;

public abstract class PlaybackSourceProvider implements Provider {
       public static GalleryPreviewUseCase providePlaybackSource(DomainModule instance, GalleryCgAssetsUseCase galleryCgAssetsUseCase, ChannelProgramLoader channelProgramLoader) {
              // Both inputs are passed on in order; a null result raises NullPointerException.
              return Preconditions.checkNotNull(instance.provideGalleryAssetsInteractor(galleryCgAssetsUseCase, channelProgramLoader));
           }

}
