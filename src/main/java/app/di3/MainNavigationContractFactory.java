package app.di3;

import navigation.MainNavigator;

import navigation.MainNavigationContract;

public abstract class MainNavigationContractFactory implements Pf.d_2 {
    /**
     * Wraps nothing itself. The given MainNavigator is handed on as is.
     */
    public static MainNavigationContract provideMainNavigationContract(NavigationModule navigationModule, MainNavigator mainNavigator) {
        // The cast fails unless the result is a MainNavigationContract.
        return (MainNavigationContract) Pf.c_2.c(
                navigationModule.provideMainNavigationContract(mainNavigator)
        );
    }
}
