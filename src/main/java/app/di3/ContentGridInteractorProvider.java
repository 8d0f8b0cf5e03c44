/*
 * Builds the ContentGridInteractor through DomainModule.provideContentGroupGridUseCase from a
 * content group pager, the gallery preview use case and the profile repository, in declared order.
 * A null result from the module throws NullPointerException here rather than later at use.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.contentgroup.ContentGroupPager;
import com.ixdezo.tv.domain.grid.ContentGridInteractor;
import profile.ProfileRepository;
import tv.gallery.preview.GalleryPreviewUseCase;

public abstract class ContentGridInteractorProvider implements Provider {
    public static ContentGridInteractor provide(DomainModule domainModule, ContentGroupPager contentGroupPager, GalleryPreviewUseCase galleryPreviewUseCase, ProfileRepository profileRepository) {
        return (ContentGridInteractor) Preconditions.checkNotNull(domainModule.provideContentGroupGridUseCase(contentGroupPager, galleryPreviewUseCase, profileRepository));
    }
}
