package app.di3;

import com.ixdezo.tv.navigation.playback.LivePlaybackNavigator;

import tv.oneplusone.player.ui.tv.navigation.LiveRouterContract;

public abstract class LiveRouterFactory implements Pf.d_2 {
    /**
     * The playback navigator is passed through as is. This factory does not check or wrap it.
     */
    public static LiveRouterContract provideLiveRouter(NavigationModule navigationModule, LivePlaybackNavigator livePlaybackNavigator) {
        // The cast fails with ClassCastException unless the result is a LiveRouterContract.
        return (LiveRouterContract) Pf.c_2.c(
                navigationModule.provideLiveRouterContract(livePlaybackNavigator)
        );
    }
}
