package app.di3;

import com.ixdezo.tv.ui.main.grid.util.VideoQualityLimiter;

public abstract class GridUtilFactory implements Pf.d_2 {
  public static VideoQualityLimiter createGridUtil(UiModule instance) {
    // Returns what provideGridItemLoader yields, typed as VideoQualityLimiter.
    return Pf.c_2.c(instance.provideGridItemLoader());
  }
}
