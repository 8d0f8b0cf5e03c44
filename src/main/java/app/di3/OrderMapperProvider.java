/*
 * Provides DataModule's OrderMapper, built without inputs; a null mapper raises
 * NullPointerException.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.commonWildfire.dto.purchase.mapper.OrderMapper;

public abstract class OrderMapperProvider implements Provider {
       public static OrderMapper provideOrderMapper(DataModule instance) {
              return Preconditions.checkNotNull(instance.provideOrderMapper());
           }

}
