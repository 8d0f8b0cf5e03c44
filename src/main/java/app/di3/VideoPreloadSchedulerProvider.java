package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.content.Context;
import player.vast.VideoPreloadScheduler;

public abstract class VideoPreloadSchedulerProvider implements Provider {
    /**
     * AdModule.provideAdPreloadController builds it from a Context, and GalveZoManagerProvider
     * consumes it.
     */
    public static VideoPreloadScheduler provide(AdModule adModule, Context context) {
        return Preconditions.checkNotNull(adModule.provideAdPreloadController(context));
    }
}
