package app.di4;

import inject.NullChecks;
import inject.Provider;
import subtitle.SubtitleViewMarginCalculator;

public abstract class ContentRecommendationSourceModule implements Provider {

    /**
     * Returns the SubtitleViewMarginCalculator and takes no input beyond the services module.
     */
    public static SubtitleViewMarginCalculator provideContentRecommendationSource(TvServicesModule tvServicesModule) {
        return NullChecks.checkNotNull(tvServicesModule.provideSubtitleViewMarginCalculator());
    }
}
