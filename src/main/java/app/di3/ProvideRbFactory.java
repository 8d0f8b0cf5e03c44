package app.di3;

import app.filters.menu.AllFiltersSource;
import filters.FiltersRepository;

public abstract class ProvideRbFactory implements Pf.d_2 {
    /**
     * filtersRepository is passed to provideFiltersUseCase; result goes through Pf.c_2.c.
     */
    public static AllFiltersSource provide(final DomainModule domainModule, final FiltersRepository filtersRepository) {
        return (AllFiltersSource) Pf.c_2.c(domainModule.provideFiltersUseCase(filtersRepository));
    }
}
