/*
 * Has AccountComponent build the filters repository from a WFSession and rejects a null result.
 */
package app.di3;

import com.brimetec.data.network.wildfire.WFSession;
import com.brimetec.domain.filters.FiltersRepository;

public abstract class FiltersRepositoryProvider implements dagger.internal.Factory {
    /**
     * Each call yields a new repository with new filter, sorting and quick-filter mappers.
     */
    public static FiltersRepository provide(AccountComponent instance, WFSession wfSession) {
        // AccountComponent builds the FiltersRepository from the WFSession alone.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideFiltersRepository(wfSession));
    }
}
