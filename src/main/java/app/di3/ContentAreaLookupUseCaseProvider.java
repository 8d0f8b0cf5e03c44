/*
 * Builds a ContentAreaLookupUseCase from a ContentAreaRepository by delegating to
 * DomainModule.provideContentAreaUseCase. Beyond that call it only null-checks the result,
 * throwing NullPointerException if the module returns null.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.ixdezo.tv.usecase.ContentAreaLookupUseCase;
import app.arearepository.ContentAreaRepository;

public abstract class ContentAreaLookupUseCaseProvider implements Provider {
    public static ContentAreaLookupUseCase provide(DomainModule domainModule, ContentAreaRepository contentAreaRepository) {
        return (ContentAreaLookupUseCase) Preconditions.checkNotNull(domainModule.provideContentAreaUseCase(contentAreaRepository));
    }
}
