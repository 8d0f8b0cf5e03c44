package app.di4;

import android.app.NotificationManager;
import android.content.Context;

public abstract class NotificationManagerFactory implements Pf.d_2 {
  public static NotificationManager provide(AppModule instance, Context context) {
    // The platform NotificationManager comes from the module, given the Context.
    return (NotificationManager) Pf.c_2.c(instance.provideNotificationManager(context));
  }
}
