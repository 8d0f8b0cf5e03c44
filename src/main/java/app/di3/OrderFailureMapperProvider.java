/*
 * Supplies the OrderFailureMapper that provideConfig takes from
 * DataModule.provideSubscriptionHelperMapper. Preconditions.checkNotNull throws
 * NullPointerException on null.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import subscription.mapper.OrderFailureMapper;

public abstract class OrderFailureMapperProvider implements Provider {
       public static OrderFailureMapper provideConfig(DataModule instance) {
              return Preconditions.checkNotNull(instance.provideSubscriptionHelperMapper());
           }

}
