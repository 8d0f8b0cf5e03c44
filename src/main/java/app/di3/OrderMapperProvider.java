package app.di3;

import app.di.internal.NullChecks;
import app.di.internal.Provider;
import com.commonWildfire.dto.purchase.mapper.OrderMapper;

public abstract class OrderMapperProvider implements Provider {
       /**
        * DataModule creates the OrderMapper without arguments; this method only returns it.
        */
       public static OrderMapper provideOrderMapper(DataModule instance) {
              return NullChecks.checkNotNull(instance.provideOrderMapper());
           }

}
