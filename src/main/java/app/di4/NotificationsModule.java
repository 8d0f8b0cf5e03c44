/*
 * Gets a RecommendContentApi from AppModule using a Context and the system NotificationManager.
 * ReminderSchedulerModule takes this API as input, and a null result throws.
 */
package app.di4;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import recommendation.api.RecommendContentApi;

public abstract class NotificationsModule implements Provider {

    public static RecommendContentApi provideNotifications(AppModule appComponent, Context context, NotificationManager notificationManager) {
        return Preconditions.checkNotNull(appComponent.provideNotificationApi(context, notificationManager));
    }
}
