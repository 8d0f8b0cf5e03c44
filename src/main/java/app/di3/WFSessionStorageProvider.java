package app.di3;

import com.brimetec.data.network.wildfire.WFSession;
import filters.FiltersRepository;

public abstract class WFSessionStorageProvider implements Pf.d_2 {
    public static FiltersRepository provide(AccountComponent instance, WFSession wfSession) {
        // AccountComponent builds the FiltersRepository from the WFSession alone.
        return (FiltersRepository) Pf.c_2.c(instance.provideFiltersRepository(wfSession));
    }
}
