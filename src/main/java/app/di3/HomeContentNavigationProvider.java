/*
 * Builds the HomeContentNavigation in NavigationModule from nine inputs: the Android Context, the
 * fragment creation delegate, the menu-area fragment factory, the content-area stack holder, the
 * restore-intent holder, the close-tips data holder, the crash info helper, the analytics
 * navigation listener and the navigation history. The stack holder and the listener are the types
 * ConfigProvider and AnalyticsNavigationEventListenerProvider return, and the result is the input
 * HomeRouterProvider takes.
 */
package app.di3;

import android.content.Context;
import fragments.AppFragmentsCreationDelegate;
import com.ixdezo.tv.ui.main.browser.MenuAreaFragmentFactory;
import contentarea.ContentAreaStackHolder;
import tv.navigation.restore.RestoreIntentHolder;
import closetips.CloseTipsDataHolder;
import com.ixdezo.tv.base.crashhelper.CrashInfoHelper;
import com.ixdezo.tv.analytics.firebase.listener.AnalyticsNavigationEventListener;
import tv.analytics.keys.NavigationHistory;
import com.ixdezo.tv.navigation.main.home.HomeContentNavigation;

public abstract class HomeContentNavigationProvider implements dagger.internal.Factory {
    /**
     * Several parameter names differ from their types: viewModelFactory is a CloseTipsDataHolder
     * and homeContentRouter is a NavigationHistory. All nine are passed in declared order.
     */
    public static HomeContentNavigation provide(NavigationModule instance, Context context,
                                                AppFragmentsCreationDelegate fragmentsCreationDelegate, MenuAreaFragmentFactory menuAreaFragmentFactory,
                                                ContentAreaStackHolder contentAreaStackHolder, RestoreIntentHolder restoreIntentHolder, CloseTipsDataHolder viewModelFactory,
                                                CrashInfoHelper crashInfoHelper, AnalyticsNavigationEventListener navigationEventListener, NavigationHistory homeContentRouter) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideHomeContentNavigation(context, fragmentsCreationDelegate, menuAreaFragmentFactory, contentAreaStackHolder, restoreIntentHolder, viewModelFactory, crashInfoHelper, navigationEventListener, homeContentRouter));
    }
}
