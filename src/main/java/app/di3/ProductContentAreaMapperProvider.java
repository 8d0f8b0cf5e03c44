package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.brimetec.data.content.ProductContentAreaMapper;
import resources.ResourceProvider;

public abstract class ProductContentAreaMapperProvider implements Provider {
    /**
     * DataModule builds the mapper from a ResourceProvider, and the result goes through
     * Preconditions.checkNotNull.
     */
    public static ProductContentAreaMapper provide(DataModule dataModule, ResourceProvider resourceProvider) {
        return Preconditions.checkNotNull(dataModule.provideProductContentAreaMapper(resourceProvider));
    }
}
