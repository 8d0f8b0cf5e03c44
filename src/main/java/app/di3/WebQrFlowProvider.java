/*
 * Builds a GenerateVoteQrUseCase from a PaymentManager via
 * DomainModule.provideWebQrPaymentStatusUseCase. WebQrPaymentProvider takes the same
 * PaymentManager type. A null result throws NullPointerException.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.ixdezo.tv.ui.profile.subscription.payment.webqr.GenerateVoteQrUseCase;
import com.ixdezo.android.payment.PaymentManager;

public abstract class WebQrFlowProvider implements Provider {
    public static GenerateVoteQrUseCase provide(DomainModule domainModule, PaymentManager paymentManager) {
        return (GenerateVoteQrUseCase) Preconditions.checkNotNull(domainModule.provideWebQrPaymentStatusUseCase(paymentManager));
    }
}
