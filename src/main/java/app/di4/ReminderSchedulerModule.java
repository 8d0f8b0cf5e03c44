/*
 * Builds a RecommendationContentLoader through AppModule.provideNotificationRepository from the
 * RecommendContentApi that NotificationsModule returns. A null loader raises NullPointerException.
 */
package app.di4;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import recommendation.api.RecommendContentApi;
import recommendation.RecommendationContentLoader;

public abstract class ReminderSchedulerModule implements Provider {

    public static RecommendationContentLoader provideReminderScheduler(AppModule appComponent, RecommendContentApi recommendContentApi) {
        return Preconditions.checkNotNull(appComponent.provideNotificationRepository(recommendContentApi));
    }
}
