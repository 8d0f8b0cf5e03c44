/*
 * Builds a ContentAreaSectionsLoader from the subscription content-area repository and an
 * AssetDescriptionFormatter through DomainModule.provideContentAreaSubscriptionUseCase.
 */
package app.di3;

import com.brimetec.data.repository.SubscriptionContentAreaRepository;
import app.subscription.ContentAreaSectionsLoader;
import asset.description.AssetDescriptionFormatter;

public abstract class SubscriptionContentAreaUseCaseProvider implements dagger.internal.Factory {
    public static ContentAreaSectionsLoader provide(DomainModule instance,
                                                    SubscriptionContentAreaRepository subscriptionContentAreaRepository,
                                                    AssetDescriptionFormatter assetDescriptionFormatter) {
        // The repository type is also an input of BalanceSubscriptionUseCaseProvider. Here it goes
        // first and the formatter second, and a null result throws before the cast.
        return (ContentAreaSectionsLoader) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideContentAreaSubscriptionUseCase(subscriptionContentAreaRepository, assetDescriptionFormatter));
    }
}
