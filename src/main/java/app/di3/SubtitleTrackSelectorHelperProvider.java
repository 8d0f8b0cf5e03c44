package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.playback.SubtitleTrackSelectorHelper;

public abstract class SubtitleTrackSelectorHelperProvider implements Provider {
    /**
     * PlayerModule builds the helper with no inputs. Only the null check happens here.
     */
    public static SubtitleTrackSelectorHelper provide(PlayerModule playerModule) {
        return Preconditions.checkNotNull(playerModule.provideSubtitleTrackSelectorHelper());
    }
}
