/*
 * Builds a ControlPanelMapper from a FeatureToggleManager and a PromoButtonMapper through
 * DataModule.provideFreeAccessFeatureHelper.
 */
package app.di3;

import app.details.mapping.ControlPanelMapper;
import app.freeaccess.FeatureToggleManager;
import promo.button.PromoButtonMapper;

public abstract class SearchRepositoryProvider implements dagger.internal.Factory {
    public static ControlPanelMapper provide(DataModule instance, FeatureToggleManager featureTogglesManager,
                                             PromoButtonMapper promoButtonMapper) {
        // The toggle manager, named featureTogglesManager, goes first. The result is null-checked
        // before the cast.
        return (ControlPanelMapper) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideFreeAccessFeatureHelper(featureTogglesManager, promoButtonMapper));
    }
}
