/*
 * Supplies a SuggestionFormatter that TvServicesModule makes from a ResourceProvider.
 */
package app.di4;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import resources.ResourceProvider;
import app.domain.suggestion.SuggestionFormatter;

public abstract class SuggestionFormatterModule implements Provider {

    /**
     * Yields a SuggestionFormatter, built by TvServicesModule.provideResourceWrapper from the
     * ResourceProvider.
     */
    public static SuggestionFormatter provideCoordinator(TvServicesModule tvServicesModule, ResourceProvider resourceProvider) {
        // checkNotNull turns a null result into a NullPointerException during injection.
        return Preconditions.checkNotNull(tvServicesModule.provideResourceWrapper(resourceProvider));
    }
}
