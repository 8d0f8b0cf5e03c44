package app.di3;

import com.ixdezo.tv.ui.profile.subscription.payment.methods.PaymentMethodsUseCase;
import payment.PaymentManager;
import resources.ResourceProvider;

public abstract class PaymentMethodsFactory implements Pf.d_2 {
  public static PaymentMethodsUseCase createPaymentMethods(DomainModule instance,
      PaymentManager paymentManager, ResourceProvider resourceProvider) {
    // Forwards both collaborators unchanged to providePaymentMethodsUseCase.
    return Pf.c_2.c(instance.providePaymentMethodsUseCase(paymentManager, resourceProvider));
  }
}
