/*
 * Builds the MainNavigator binding through the navigation module's provideMainContentNavigation,
 * using the fragment creation delegate, the crash info helper, the analytics navigation listener
 * and the navigation history.
 */
package app.di3;

import com.ixdezo.tv.analytics.firebase.listener.AnalyticsNavigationEventListener;
import com.ixdezo.tv.base.crashhelper.CrashInfoHelper;

import fragments.AppFragmentsCreationDelegate;

import navigation.MainNavigator;

import tv.analytics.keys.NavigationHistory;

public abstract class MainNavigatorFactory implements dagger.internal.Factory {
    /**
     * Four dependencies are forwarded in declared order; a null module result throws
     * NullPointerException.
     */
    public static MainNavigator provideMainNavigator(NavigationModule navigationModule, AppFragmentsCreationDelegate appFragmentsCreationDelegate, CrashInfoHelper crashInfoHelper, AnalyticsNavigationEventListener analyticsNavigationEventListener, NavigationHistory navigationHistory) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                navigationModule.provideMainContentNavigation(appFragmentsCreationDelegate, crashInfoHelper, analyticsNavigationEventListener, navigationHistory)
        );
    }
}
