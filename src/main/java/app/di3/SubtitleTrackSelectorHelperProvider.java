package app.di3;

import inject.NullChecks;
import inject.Provider;
import app.playback.SubtitleTrackSelectorHelper;

public abstract class SubtitleTrackSelectorHelperProvider implements Provider {
    /**
     * PlayerModule builds the helper with no inputs. Only the null check and the cast happen here.
     */
    public static SubtitleTrackSelectorHelper provide(PlayerModule playerModule) {
        return (SubtitleTrackSelectorHelper) NullChecks.checkNotNull(playerModule.provideSubtitleTrackSelectorHelper());
    }
}
