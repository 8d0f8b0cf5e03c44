package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.playback.AppMediaCodecSelector;

public abstract class MediaCodecSelectorProvider implements Provider {
    /**
     * PlayerModule builds the AppMediaCodecSelector with no inputs, and the result is null-checked.
     */
    public static AppMediaCodecSelector provide(PlayerModule playerModule) {
        return Preconditions.checkNotNull(playerModule.provideMediaCodecSelector());
    }
}
