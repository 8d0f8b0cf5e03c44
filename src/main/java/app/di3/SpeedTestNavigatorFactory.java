package app.di3;

import speedtest.SpeedTestNavigator;

public abstract class SpeedTestNavigatorFactory implements Pf.d_2 {
    /**
     * The navigation module builds this with no arguments.
     */
    public static SpeedTestNavigator provideSpeedTestNavigator(NavigationModule navigationModule) {
        // The result must be a SpeedTestNavigator, or the cast throws.
        return (SpeedTestNavigator) Pf.c_2.c(
                navigationModule.provideDataHolder()
        );
    }
}
