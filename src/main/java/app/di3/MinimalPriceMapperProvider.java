package app.di3;

import app.di.internal.NullChecks;
import app.di.internal.Provider;
import com.commonWildfire.dto.assets.mapper.MinimalPriceResponseMapper;
import com.commonWildfire.dto.purchase.mapper.ProductTypeMapper;

public abstract class MinimalPriceMapperProvider implements Provider {
       /**
        * DataModule builds the MinimalPriceResponseMapper on top of the given ProductTypeMapper;
        * no other dependency is passed.
        */
       public static MinimalPriceResponseMapper provideMinimalPriceMapper(DataModule instance, ProductTypeMapper productTypeMapper) {
              return NullChecks.checkNotNull(instance.provideMinimalPriceMapper(productTypeMapper));
           }

}
