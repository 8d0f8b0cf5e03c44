/*
 * Returns the SubtitleViewMarginCalculator that TvServicesModule provides, through
 * provideContentRecommendationSource; checkNotNull turns a null into a NullPointerException.
 */
package app.di4;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import subtitle.SubtitleViewMarginCalculator;

public abstract class SubtitleViewMarginCalculatorModule implements Provider {

    public static SubtitleViewMarginCalculator provideContentRecommendationSource(TvServicesModule tvServicesModule) {
        return Preconditions.checkNotNull(tvServicesModule.provideSubtitleViewMarginCalculator());
    }
}
