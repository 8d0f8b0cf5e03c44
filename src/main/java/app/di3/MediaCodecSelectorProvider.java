package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.playback.MediaCodecSelector;

public abstract class MediaCodecSelectorProvider implements Provider {
    /**
     * PlayerModule builds the MediaCodecSelector with no inputs, and the result is null-checked
     * and cast.
     */
    public static MediaCodecSelector provide(PlayerModule playerModule) {
        return (MediaCodecSelector) Preconditions.checkNotNull(playerModule.provideMediaCodecSelector());
    }
}
