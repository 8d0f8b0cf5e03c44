/*
 * Supplies the SpeedTestNavigator binding from the navigation module's no-argument
 * provideDataHolder, null-checked before it is returned.
 */
package app.di3;

import speedtest.SpeedTestNavigator;

public abstract class SpeedTestNavigatorFactory implements dagger.internal.Factory {
    public static SpeedTestNavigator provideSpeedTestNavigator(NavigationModule navigationModule) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                navigationModule.provideDataHolder()
        );
    }
}
