package app.di3;

import app.di.internal.NullChecks;
import app.di.internal.Provider;
import subscription.mapper.OrderFailureMapper;

public abstract class ConfigProvider2 implements Provider {
       public static OrderFailureMapper provideConfig(DataModule instance) {
              // The returned OrderFailureMapper is whatever provideSubscriptionHelper on the
              // DataModule builds.
              return NullChecks.checkNotNull(instance.provideSubscriptionHelper());
           }

}
