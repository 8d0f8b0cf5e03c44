/*
 * Supplies the promo zone row's widget. PromozoneModule.promozoneWidget sets the presenter passed
 * in, such as one from PromoZonePresenterProvider, as the only entry of the widget's presenter
 * list beside the PromozoneManager, and check wraps the result.
 */
package app.binders.di;

import com.ixdezo.tv.ui.main.image_helper.PromozoneManager;

import javax.inject.Provider;
import app.ui.promozone.PromoZonePresenter;
import app.grid.widget.PromozoneWidget;

import static inject.ProvisionChecks.check;

public abstract class PromozoneWidgetProvider implements Provider<PromozoneWidget> {

    /**
     * Returns {@link PromozoneWidget} provided by delegates.
     */
    public static PromozoneWidget provide(PromozoneModule promozoneModule,
                                          PromozoneManager promozoneManager, PromoZonePresenter promoZonePresenter) {
        return check(promozoneModule.promozoneWidget(promozoneManager, promoZonePresenter));
    }
}
