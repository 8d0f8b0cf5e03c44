/*
 * Supplies the promo zone presenter. provide hands the PromozoneManager to
 * PromozoneModule.promoZonePresenter, which builds a new presenter over a new
 * PromoZoneViewHolderFactory on every call, and returns it through ProvisionChecks.check.
 */
package app.binders.di;

import com.ixdezo.tv.ui.main.image_helper.PromozoneManager;

import javax.inject.Provider;
import app.ui.promozone.PromoZonePresenter;

import static inject.ProvisionChecks.check;

public abstract class PromoZonePresenterProvider implements Provider<PromoZonePresenter> {
    /**
     * Returns {@link PromoZonePresenter} provided by delegates.
     */
    public static PromoZonePresenter provide(PromozoneModule promozoneModule, PromozoneManager promozoneManager) {
        return check(promozoneModule.promoZonePresenter(promozoneManager));
    }
}
