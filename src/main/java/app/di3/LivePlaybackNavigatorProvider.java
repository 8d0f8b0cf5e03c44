/*
 * Builds the LivePlaybackNavigator from an Android Context and a CrashInfoHelper through
 * NavigationModule.
 */
package app.di3;

import android.content.Context;
import com.ixdezo.tv.base.crashhelper.CrashInfoHelper;
import com.ixdezo.tv.navigation.playback.LivePlaybackNavigator;

public abstract class LivePlaybackNavigatorProvider implements dagger.internal.Factory {
    public static LivePlaybackNavigator provide(NavigationModule instance, Context context,
                                                CrashInfoHelper crashInfoHelper) {
        // The navigator is one of the inputs AuthNavigationHolderProvider takes. A null module
        // result throws here rather than reaching that holder.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLivePlaybackNavigator(context,
                crashInfoHelper));
    }
}
