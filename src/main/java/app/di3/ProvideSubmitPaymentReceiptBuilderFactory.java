/*
 * Supplies a SubmitPaymentReceiptBuilder through ProfileProviders.provideSubmitPaymentPresenter.
 * That method receives price, duration and rental-period formatting collaborators plus a
 * ResourceProvider.
 */
package app.di3;

import app.label.RentalPeriodFormatter;
import com.ixdezo.tv.ui.profile.subscription.payment.submitpayment.SubmitPaymentReceiptBuilder;
import resources.ResourceProvider;
import subscription.mapper.DurationMapper2;
import subscription.mapper.PriceMapper;

public abstract class ProvideSubmitPaymentReceiptBuilderFactory implements dagger.internal.Factory {
    /**
     * Price, duration, rental-period and resource dependencies go to provideSubmitPaymentPresenter
     * in declaration order; the result passes checkNotNullFromProvides.
     */
    public static SubmitPaymentReceiptBuilder provide(
		    final ProfileProviders profileProviders,
		    final PriceMapper priceMapper,
		    final DurationMapper2 durationMapper,
		    final RentalPeriodFormatter rentalPeriodFormatter,
		    final ResourceProvider resourceProvider) {
        // The module method's result is typed and returned here as a SubmitPaymentReceiptBuilder.
        // PriceMapper and DurationMapper2 are also inputs of
        // ProvideSubscriptionPackageMapperFactory. A null result throws a NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(profileProviders.provideSubmitPaymentPresenter(
                priceMapper, durationMapper, rentalPeriodFormatter, resourceProvider));
    }
}
