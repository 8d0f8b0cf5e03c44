/*
 * Supplies the Navigator binding by handing the MainNavigator to the navigation module's
 * provideMainNavigationContract and null-checking what comes back.
 */
package app.di3;

import navigation.MainNavigator;

import navigation.Navigator;

public abstract class MainNavigationContractFactory implements dagger.internal.Factory {
    public static Navigator provideMainNavigationContract(NavigationModule navigationModule, MainNavigator mainNavigator) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                navigationModule.provideMainNavigationContract(mainNavigator)
        );
    }
}
