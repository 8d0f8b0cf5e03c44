/*
 * Provides a PaymentOrderInteractor that DomainModule.providePaymentPurchaseUseCase builds from
 * the PaymentManager and the BillingRepository.
 */
package app.di3;

import billing.BillingRepository;
import app.billing.flow.PaymentOrderInteractor;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.ixdezo.android.payment.PaymentManager;

public abstract class ServiceProvider2 implements Provider {
       public static PaymentOrderInteractor provideService(DomainModule instance, PaymentManager paymentManager, BillingRepository billingRepository) {
              // Both inputs are forwarded in order; a null interactor raises NullPointerException.
              return Preconditions.checkNotNull(instance.providePaymentPurchaseUseCase(paymentManager, billingRepository));
           }

}
