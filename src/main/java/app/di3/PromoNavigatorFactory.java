/*
 * Supplies the PromoNavigator binding by handing the PromocodePresenter to the navigation module's
 * providePromoNavigationContract, rejecting a null result.
 */
package app.di3;

import app.tv.promocode.PromocodePresenter;

import app.tv.navigation.PromoNavigator;

public abstract class PromoNavigatorFactory implements dagger.internal.Factory {
    public static PromoNavigator providePromoNavigator(NavigationModule navigationModule, PromocodePresenter promocodePresenter) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                navigationModule.providePromoNavigationContract(promocodePresenter)
        );
    }
}
