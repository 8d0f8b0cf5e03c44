package app.di3;

import inject.NullChecks;
import inject.Provider;
import com.ixdezo.tv.ui.profile.subscription.payment.webqr.GenerateVoteQrUseCase;
import app.payment.PaymentManager;

public abstract class WebQrFlowProvider implements Provider {
    /**
     * Returns GenerateVoteQrUseCase, which DomainModule.provideWebQrPaymentStatusUseCase builds
     * from the PaymentManager.
     */
    public static GenerateVoteQrUseCase provide(DomainModule domainModule, PaymentManager paymentManager) {
        return (GenerateVoteQrUseCase) NullChecks.checkNotNull(domainModule.provideWebQrPaymentStatusUseCase(paymentManager));
    }
}
