package app.binders.di

import app.grid.widget.PromozoneWidget
import app.ui.promozone.PromoZonePresenter
import app.ui.promozone.PromoZoneViewHolderFactory
import com.ixdezo.tv.ui.main.image_helper.PromozoneManager

/** The promo zone row's card: its presenter over the promo zone holders, and the widget that holds it. */
class PromozoneModule {

    fun promoZonePresenter(promozoneManager: PromozoneManager) = PromoZonePresenter(PromoZoneViewHolderFactory(), promozoneManager)

    fun promozoneWidget(promozoneManager: PromozoneManager, promoZonePresenter: PromoZonePresenter) =
        PromozoneWidget(promozoneManager, listOf(promoZonePresenter))
}
