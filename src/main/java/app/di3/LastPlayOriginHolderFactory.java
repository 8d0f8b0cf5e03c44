/*
 * Returns PlayerModule's play-origin holder and rejects a null result.
 */
package app.di3;

import app.analytics.LastPlayOriginHolder;

public abstract class LastPlayOriginHolderFactory implements dagger.internal.Factory {
  /**
   * Needs only the module. checkNotNullFromProvides throws if provideStaticHelper returns null.
   */
  public static LastPlayOriginHolder createFeature(PlayerModule instance) {
    // Returns whatever provideStaticHelper yields, typed as LastPlayOriginHolder.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideStaticHelper());
  }
}
