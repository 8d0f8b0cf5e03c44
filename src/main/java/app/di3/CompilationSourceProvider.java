package app.di3;

import app.expiration.CgTimeExpirationRemoteConfig;
import com.ixdezo.tv.cache.resource.contentGroupData.ContentGroupResource;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import asset.mapper.ContentPreviewMapper;
import com.brimetec.data.repository.remote.CompilationRemoteRepository;
import tv.gallery.preview.GalleryCgAssetsUseCase;
import app.tv.contentgroup2.ContentGroupFilter;

public abstract class CompilationSourceProvider implements Provider {
       public static GalleryCgAssetsUseCase provideCompilationSource(DomainModule instance, CompilationRemoteRepository compilationRemoteRepository, ContentGroupResource contentGroupResource, ContentPreviewMapper contentPreviewMapper, ContentGroupFilter contentGroupFilter, CgTimeExpirationRemoteConfig cgTimeExpirationRemoteConfig) {
              // The five arguments are forwarded unchanged and in order; a null result raises
              // NullPointerException.
              return Preconditions.checkNotNull(instance.provideCompilationContentGroupUseCase(compilationRemoteRepository, contentGroupResource, contentPreviewMapper, contentGroupFilter, cgTimeExpirationRemoteConfig));
           }

}
