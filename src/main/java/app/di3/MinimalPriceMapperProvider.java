/*
 * Builds the MinimalPriceResponseMapper in DataModule from the ProductTypeMapper passed in; the
 * mapper is returned as it is unless it is null, which raises NullPointerException.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.commonWildfire.dto.assets.mapper.MinimalPriceResponseMapper;
import com.commonWildfire.dto.purchase.mapper.ProductTypeMapper;

public abstract class MinimalPriceMapperProvider implements Provider {
       public static MinimalPriceResponseMapper provideMinimalPriceMapper(DataModule instance, ProductTypeMapper productTypeMapper) {
              return Preconditions.checkNotNull(instance.provideMinimalPriceMapper(productTypeMapper));
           }

}
