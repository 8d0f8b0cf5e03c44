/*
 * Builds the FilterMenuRowBuilder binding through the domain module's provideContentAreaFilters,
 * which receives the filters repository, the resource provider and the remote config facade.
 */
package app.di3;

import com.brimetec.domain.filters.FiltersRepository;

import app.filters.menu.FilterMenuRowBuilder;

import com.ixdezo.config.firebase.RemoteConfigFacade;

import resources.ResourceProvider;

public abstract class FilterMenuRowBuilderFactory implements dagger.internal.Factory {
    public static FilterMenuRowBuilder provideFilterMenuRowBuilder(DomainModule domainModule, FiltersRepository filtersRepository, ResourceProvider resourceProvider, RemoteConfigFacade remoteConfigFacade) {
        // A null result from the module throws NullPointerException; any other value must be a
        // FilterMenuRowBuilder or the cast throws.
        return (FilterMenuRowBuilder) dagger.internal.Preconditions.checkNotNullFromProvides(
                domainModule.provideContentAreaFilters(filtersRepository, resourceProvider, remoteConfigFacade)
        );
    }
}
