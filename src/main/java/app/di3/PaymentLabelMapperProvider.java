/*
 * Returns the PaymentLabelResponseMapper that DataModule creates with no dependencies, and rejects
 * null with NullPointerException.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.commonWildfire.dto.assets.mapper.PaymentLabelResponseMapper;

public abstract class PaymentLabelMapperProvider implements Provider {
       public static PaymentLabelResponseMapper providePaymentLabelMapper(DataModule instance) {
              return Preconditions.checkNotNull(instance.providePaymentLabelMapper());
           }

}
