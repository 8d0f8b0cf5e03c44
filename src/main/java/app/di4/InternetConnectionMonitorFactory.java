/*
 * Supplies an InternetConnectionMonitor that the AppModule builds from a Context and a
 * LostInternetConnectionTracker.
 */
package app.di4;

import android.content.Context;

import monitor.InternetConnectionMonitor;
import dispatch.LostInternetConnectionTracker;

public abstract class InternetConnectionMonitorFactory implements dagger.internal.Factory {
  /**
   * The tracker is passed second, after the context. A null monitor throws a NullPointerException
   * through checkNotNullFromProvides.
   */
  public static InternetConnectionMonitor provide(AppModule instance, Context context, LostInternetConnectionTracker lostInternetConnectionTracker) {
    // The InternetConnectionMonitor comes from provideInternetConnectionMonitor, given the context and the
    // listener.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideInternetConnectionMonitor(context, lostInternetConnectionTracker));
  }
}
