/*
 * Static provider returning the Android NotificationManager that the AppModule derives from the
 * Context, throwing NullPointerException if the module yields null.
 */
package app.di4;

import android.app.NotificationManager;
import android.content.Context;

public abstract class NotificationManagerFactory implements dagger.internal.Factory {
  public static NotificationManager provide(AppModule instance, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideNotificationManager(context));
  }
}
