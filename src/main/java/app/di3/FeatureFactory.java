package app.di3;

import app.analytics.LastPlayOriginHolder;

public abstract class FeatureFactory implements Pf.d_2 {
  public static LastPlayOriginHolder createFeature(PlayerModule instance) {
    // Returns whatever provideStaticHelper yields, typed as LastPlayOriginHolder.
    return Pf.c_2.c(instance.provideStaticHelper());
  }
}
