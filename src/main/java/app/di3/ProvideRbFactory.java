/*
 * Gets AllFiltersSource from the domain module's filters use case over a FiltersRepository; Dagger
 * null-checks the value before it is cast.
 */
package app.di3;

import app.filters.menu.AllFiltersSource;
import com.brimetec.domain.filters.FiltersRepository;

public abstract class ProvideRbFactory implements dagger.internal.Factory {
    public static AllFiltersSource provide(final DomainModule domainModule, final FiltersRepository filtersRepository) {
        return (AllFiltersSource) dagger.internal.Preconditions.checkNotNullFromProvides(domainModule.provideFiltersUseCase(filtersRepository));
    }
}
