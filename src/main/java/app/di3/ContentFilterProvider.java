package app.di3;

import app.player.series.PlaybackDataHolder;

public abstract class ContentFilterProvider implements Pf.d_2 {
    public static PlaybackDataHolder provide(UiModule instance) {
        // The PlaybackDataHolder is supplied by UiModule.provideWidgetHelper with no inputs.
        return (PlaybackDataHolder) Pf.c_2.c(instance.provideWidgetHelper());
    }
}
