/*
 * Builds a GeneratePaymentQrUseCase from a PaymentManager via
 * DomainModule.provideWebQrPaymentUseCase. WebQrFlowProvider calls
 * provideWebQrPaymentStatusUseCase with the same input type. A null result throws
 * NullPointerException.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.ixdezo.tv.ui.profile.subscription.payment.webqr.GeneratePaymentQrUseCase;
import com.ixdezo.android.payment.PaymentManager;

public abstract class WebQrPaymentProvider implements Provider {
    public static GeneratePaymentQrUseCase provide(DomainModule domainModule, PaymentManager paymentManager) {
        return (GeneratePaymentQrUseCase) Preconditions.checkNotNull(domainModule.provideWebQrPaymentUseCase(paymentManager));
    }
}
