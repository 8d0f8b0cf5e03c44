/*
 * Gets SportEventControlPanelMapper from the data module's provideButtonLabelMapper, built on a
 * PromoButtonMapper; Dagger null-checks the value before it is cast.
 */
package app.di3;

import app.asset.controlpanel.SportEventControlPanelMapper;
import promo.button.PromoButtonMapper;

public abstract class ProvideLbFactory implements dagger.internal.Factory {
    public static SportEventControlPanelMapper provide(
		    final DataModule domainModule, final PromoButtonMapper promoButtonMapper) {
        return (SportEventControlPanelMapper) dagger.internal.Preconditions.checkNotNullFromProvides(domainModule.provideButtonLabelMapper(promoButtonMapper));
    }
}
