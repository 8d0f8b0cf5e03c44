/*
 * Builds GetTariffItemsUseCase through DomainModule.provideTariffItemsUseCase from six inputs: the
 * ProductRepository, ResourceProvider, PriceMapper, DurationUnitLabelMapper, DurationMapper2 and
 * RentalPeriodFormatter.
 */
package app.di3;

import com.ixdezo.tv.ui.profile.subscription.payment.tariff.GetTariffItemsUseCase;
import com.brimetec.domain.subscription.ProductRepository;
import resources.ResourceProvider;
import subscription.mapper.PriceMapper;
import app.label.DurationUnitLabelMapper;
import subscription.mapper.DurationMapper2;
import app.label.RentalPeriodFormatter;

public abstract class GetTariffItemsUseCaseProvider implements dagger.internal.Factory {
    /**
     * The DurationMapper2 parameter is named durationMapper. It and the DurationUnitLabelMapper
     * are distinct types, so passing them in the wrong slots would not compile.
     */
    public static GetTariffItemsUseCase provide(DomainModule instance, ProductRepository productRepository,
                                                ResourceProvider resourceProvider, PriceMapper priceMapper, DurationUnitLabelMapper durationUnitLabelMapper,
                                                DurationMapper2 durationMapper, RentalPeriodFormatter rentalPeriodFormatter) {
        return (GetTariffItemsUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideTariffItemsUseCase(productRepository, resourceProvider, priceMapper, durationUnitLabelMapper, durationMapper, rentalPeriodFormatter));
    }
}
