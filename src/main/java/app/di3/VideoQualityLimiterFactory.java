/*
 * Supplies a VideoQualityLimiter from UiModule with no other inputs.
 */
package app.di3;

import com.ixdezo.tv.ui.main.grid.util.VideoQualityLimiter;

public abstract class VideoQualityLimiterFactory implements dagger.internal.Factory {
  /**
   * A null result throws a NullPointerException.
   */
  public static VideoQualityLimiter createGridUtil(UiModule instance) {
    // Returns what provideGridItemLoader yields, typed as VideoQualityLimiter.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideGridItemLoader());
  }
}
