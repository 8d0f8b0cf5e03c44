/*
 * Supplies the PlaybackDataHolder from UiModule.provideWidgetHelper, failing with
 * NullPointerException on a null result.
 */
package app.di3;

import app.player.series.PlaybackDataHolder;

public abstract class PlaybackDataHolderProvider implements dagger.internal.Factory {
    public static PlaybackDataHolder provide(UiModule instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideWidgetHelper());
    }
}
