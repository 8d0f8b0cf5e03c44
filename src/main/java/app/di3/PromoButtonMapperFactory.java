/*
 * Supplies the PromoButtonMapper binding from the data module's provideButtonLabelUiMapper, fed
 * with the promo order id provider, the resource provider, the auth status provider and the button
 * label image provider.
 */
package app.di3;

import promo.button.PromoButtonMapper;

import buttonlabel.ButtonLabelImageProvider;

import promo.PromoOrderIdProvider;

import resources.ResourceProvider;

import auth2.AuthStatusProvider;

public abstract class PromoButtonMapperFactory implements dagger.internal.Factory {
    public static PromoButtonMapper providePromoButtonMapper(DataModule dataModule, PromoOrderIdProvider promoOrderIdProvider, ResourceProvider resourceProvider, AuthStatusProvider authStatusProvider, ButtonLabelImageProvider buttonLabelImageProvider) {
        // The four providers are forwarded in declared order, and the checked value is then cast
        // to PromoButtonMapper.
        return (PromoButtonMapper) dagger.internal.Preconditions.checkNotNullFromProvides(
                dataModule.provideButtonLabelUiMapper(promoOrderIdProvider, resourceProvider, authStatusProvider, buttonLabelImageProvider)
        );
    }
}
