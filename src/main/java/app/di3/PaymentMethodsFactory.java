/*
 * Builds a PaymentMethodsUseCase from a PaymentManager and a ResourceProvider through
 * DomainModule.providePaymentMethodsUseCase, and throws if the module yields null.
 */
package app.di3;

import com.ixdezo.tv.ui.profile.subscription.payment.methods.PaymentMethodsUseCase;
import com.ixdezo.android.payment.PaymentManager;
import resources.ResourceProvider;

public abstract class PaymentMethodsFactory implements dagger.internal.Factory {
  public static PaymentMethodsUseCase createPaymentMethods(DomainModule instance,
      PaymentManager paymentManager, ResourceProvider resourceProvider) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePaymentMethodsUseCase(paymentManager, resourceProvider));
  }
}
