/*
 * Supplies a PurchaseErrorMapper from DataModule with no other inputs.
 */
package app.di3;

import subscription.mapper.PurchaseErrorMapper;

public abstract class PurchaseErrorMapperFactory implements dagger.internal.Factory {
  /**
   * A null result throws a NullPointerException.
   */
  public static PurchaseErrorMapper createListener(DataModule instance) {
    // Returns what provideSubscriptionInfoMapper yields, typed as PurchaseErrorMapper.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSubscriptionInfoMapper());
  }
}
