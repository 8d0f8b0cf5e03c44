/*
 * Adds three providers to DataModule as extension functions that chain together.
 * provideButtonLabelUiMapper builds a PromoButtonMapper from the promo order id provider,
 * resources, auth status and label images. That mapper is then the input of
 * provideButtonLabelMapper, which returns a SportEventControlPanelMapper, and of
 * provideFreeAccessFeatureHelper, which also takes the FeatureToggleManager and returns a
 * ControlPanelMapper. Each call builds a new object.
 */
package app.di3

import app.asset.controlpanel.SportEventControlPanelMapper
import app.details.mapping.ControlPanelMapper
import app.freeaccess.FeatureToggleManager
import auth2.AuthStatusProvider
import buttonlabel.ButtonLabelImageProvider
import promo.PromoOrderIdProvider
import promo.button.PromoButtonMapper
import resources.ResourceProvider

// DataModule's providers of the promo button and control panel mappers, which stay out of the
// build with those mappers (another version's promo buttons; README).

fun DataModule.provideButtonLabelMapper(buttonLabelUiMapper: PromoButtonMapper): SportEventControlPanelMapper = SportEventControlPanelMapper(buttonLabelUiMapper)

fun DataModule.provideFreeAccessFeatureHelper(
    freeAccessFeatureProvider: FeatureToggleManager,
    buttonLabelUiMapper: PromoButtonMapper
): ControlPanelMapper = ControlPanelMapper(
    freeAccessFeatureProvider = freeAccessFeatureProvider,
    buttonLabelUiMapper = buttonLabelUiMapper
)

/**
 * userSessionState is passed on as the mapper's authStatusProvider. The named arguments bind each
 * value to its own constructor parameter whatever their order.
 */
fun DataModule.provideButtonLabelUiMapper(
    promoOrderIdProvider: PromoOrderIdProvider,
    resourcesProvider: ResourceProvider,
    userSessionState: AuthStatusProvider,
    buttonLabelImageProvider: ButtonLabelImageProvider
): PromoButtonMapper = PromoButtonMapper(
    promoOrderIdProvider = promoOrderIdProvider,
    resourcesProvider = resourcesProvider,
    authStatusProvider = userSessionState,
    buttonLabelImageProvider = buttonLabelImageProvider
)
