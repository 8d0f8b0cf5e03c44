package app.di3;

import inject.NullChecks;
import inject.Provider;
import com.brimetec.data.content.ProductContentAreaMapper;
import resources.ResourceProvider;

public abstract class ProductContentAreaMapperProvider implements Provider {
    /**
     * DataModule builds the mapper from a ResourceProvider, and the result goes through NullChecks
     * before the cast.
     */
    public static ProductContentAreaMapper provide(DataModule dataModule, ResourceProvider resourceProvider) {
        return (ProductContentAreaMapper) NullChecks.checkNotNull(dataModule.provideProductContentAreaMapper(resourceProvider));
    }
}
