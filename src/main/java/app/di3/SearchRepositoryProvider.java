package app.di3;

import app.details.mapping.ControlPanelMapper;
import app.freeaccess.FeatureToggleManager;
import promo.button.PromoButtonMapper;

public abstract class SearchRepositoryProvider implements Pf.d_2 {
    public static ControlPanelMapper provide(DataModule instance, FeatureToggleManager featureTogglesManager,
                                             PromoButtonMapper promoButtonMapper) {
        // The ControlPanelMapper is built by provideFreeAccessFeatureHelper from the feature
        // toggles and the promo button mapper.
        return (ControlPanelMapper) Pf.c_2.c(instance.provideFreeAccessFeatureHelper(featureTogglesManager, promoButtonMapper));
    }
}
