package app.di3;

import subscription.mapper.PurchaseErrorMapper;

public abstract class ListenerFactory implements Pf.d_2 {
  public static PurchaseErrorMapper createListener(DataModule instance) {
    // Returns what provideSubscriptionInfoMapper yields, typed as PurchaseErrorMapper.
    return Pf.c_2.c(instance.provideSubscriptionInfoMapper());
  }
}
