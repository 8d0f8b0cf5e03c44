/*
 * Static factory that asks TvServicesModule.provideSubtitleViewMargin for a
 * SubtitleViewMarginController.
 */
package app.di4;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import subtitle.SubtitleViewMarginCalculator;
import subtitles.SubtitleViewMarginController;

public abstract class ContentRecommendationModule implements Provider {

    /**
     * Returns a SubtitleViewMarginController built from a calculator of the type
     * SubtitleViewMarginCalculatorModule returns.
     */
    public static SubtitleViewMarginController provideContentRecommendation(TvServicesModule tvServicesModule,
        SubtitleViewMarginCalculator subtitleViewMarginCalculator) {
        // The calculator is passed through unchanged. If TvServicesModule returns null,
        // checkNotNull throws NullPointerException instead of handing null to dependents.
        return Preconditions.checkNotNull(tvServicesModule.provideSubtitleViewMargin(subtitleViewMarginCalculator));
    }
}
