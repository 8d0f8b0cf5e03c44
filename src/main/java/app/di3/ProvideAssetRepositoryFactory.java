/*
 * Hands out the account component's PromoOrderStorage and takes no other input; Dagger's check
 * throws NullPointerException if it is null.
 */
package app.di3;

import promoorders.PromoOrderStorage;

public abstract class ProvideAssetRepositoryFactory implements dagger.internal.Factory {
    public static PromoOrderStorage provide(final AccountComponent accountComponent) {
        return (PromoOrderStorage) dagger.internal.Preconditions.checkNotNullFromProvides(accountComponent.providePromoOrderStorage());
    }
}
