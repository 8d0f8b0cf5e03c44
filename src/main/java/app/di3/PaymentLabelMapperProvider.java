package app.di3;

import app.di.internal.NullChecks;
import app.di.internal.Provider;
import com.commonWildfire.dto.assets.mapper.PaymentLabelResponseMapper;

public abstract class PaymentLabelMapperProvider implements Provider {
       /**
        * Returns the PaymentLabelResponseMapper built by DataModule.providePaymentLabelMapper,
        * which takes no arguments.
        */
       public static PaymentLabelResponseMapper providePaymentLabelMapper(DataModule instance) {
              return NullChecks.checkNotNull(instance.providePaymentLabelMapper());
           }

}
