package app.di4;

import inject.NullChecks;
import inject.Provider;
import subtitle.SubtitleViewMarginCalculator;
import subtitle.SubtitleViewMarginController;

public abstract class ContentRecommendationModule implements Provider {

    /**
     * Returns a SubtitleViewMarginController built from a calculator of the type
     * ContentRecommendationSourceModule returns.
     */
    public static SubtitleViewMarginController provideContentRecommendation(TvServicesModule tvServicesModule,
        SubtitleViewMarginCalculator subtitleViewMarginCalculator) {
        return NullChecks.checkNotNull(tvServicesModule.provideSubtitleViewMargin(subtitleViewMarginCalculator));
    }
}
