package app.di3;

import promoorders.PromoOrderStorage;

public abstract class ProvideAssetRepositoryFactory implements Pf.d_2 {
    /**
     * Takes the storage from the account component, routed through Pf.c_2.c.
     */
    public static PromoOrderStorage provide(final AccountComponent accountComponent) {
        return (PromoOrderStorage) Pf.c_2.c(accountComponent.providePromoOrderStorage());
    }
}
