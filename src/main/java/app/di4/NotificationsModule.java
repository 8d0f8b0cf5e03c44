package app.di4;

import android.app.NotificationManager;
import android.content.Context;

import inject.NullChecks;
import inject.Provider;
import notification.RecommendContentApi;

public abstract class NotificationsModule implements Provider {

    /**
     * Returns a RecommendContentApi built from the Context and NotificationManager passed in;
     * neither is looked up here.
     */
    public static RecommendContentApi provideNotifications(AppComponent appComponent, Context context, NotificationManager notificationManager) {
        return NullChecks.checkNotNull(appComponent.provideNotificationApi(context, notificationManager));
    }
}
