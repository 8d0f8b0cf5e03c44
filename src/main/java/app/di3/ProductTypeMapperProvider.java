package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.commonWildfire.dto.purchase.mapper.ProductTypeMapper;

public abstract class ProductTypeMapperProvider implements Provider {
    /**
     * DataModule builds the mapper with no inputs, and the result is null-checked.
     */
    public static ProductTypeMapper provide(DataModule dataModule) {
        return Preconditions.checkNotNull(dataModule.provideProductTypeMapper());
    }
}
