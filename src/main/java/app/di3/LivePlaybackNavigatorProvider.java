package app.di3;

import android.content.Context;
import com.ixdezo.tv.base.crashhelper.CrashInfoHelper;
import com.ixdezo.tv.navigation.playback.LivePlaybackNavigator;

public abstract class LivePlaybackNavigatorProvider implements Pf.d_2 {
    public static LivePlaybackNavigator provide(NavigationModule instance, Context context,
                                                CrashInfoHelper crashInfoHelper) {
        // NavigationModule builds the LivePlaybackNavigator from the Context and the
        // CrashInfoHelper, passed in that order.
        return (LivePlaybackNavigator) Pf.c_2.c(instance.provideLivePlaybackNavigator(context,
                crashInfoHelper));
    }
}
