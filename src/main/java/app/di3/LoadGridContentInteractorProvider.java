/*
 * Assembles LoadGridContentInteractor through DomainModule.provideLoadGridContentInteractor from
 * six inputs: the promo banner manager, the promo zone use case, the filter menu row builder, the
 * pin code status checker, the horizontal menu use case and a ContentAreaLookupUseCase.
 */
package app.di3;

import com.ixdezo.tv.domain.grid.LoadGridContentInteractor;
import com.ixdezo.tv.ui.profile.subscription.promo.PromoBannerManager;
import com.ixdezo.tv.usecase.PromoZoneUseCase;
import app.filters.menu.FilterMenuRowBuilder;
import app.pincode.PinCodeStatusChecker;
import com.ixdezo.tv.usecase.HorizontalMenuUseCase;
import com.ixdezo.tv.usecase.ContentAreaLookupUseCase;

public abstract class LoadGridContentInteractorProvider implements dagger.internal.Factory {
    /**
     * The ContentAreaLookupUseCase parameter is named contentAreaRepository and goes in last. Each
     * of the six arguments keeps its declared slot.
     */
    public static LoadGridContentInteractor provide(DomainModule instance, PromoBannerManager promoBannerManager,
                                                    PromoZoneUseCase promoZoneUseCase, FilterMenuRowBuilder filterMenuRowBuilder,
                                                    PinCodeStatusChecker pinCodeStatusChecker, HorizontalMenuUseCase horizontalMenuUseCase,
                                                    ContentAreaLookupUseCase contentAreaRepository) {
        // A null interactor throws NullPointerException before the cast.
        return (LoadGridContentInteractor) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLoadGridContentInteractor(promoBannerManager, promoZoneUseCase, filterMenuRowBuilder, pinCodeStatusChecker, horizontalMenuUseCase, contentAreaRepository));
    }
}
