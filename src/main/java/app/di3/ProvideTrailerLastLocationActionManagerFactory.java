package app.di3;

import com.ixdezo.tv.ui.details.assetDetails.util.TrailerLastLocationActionManager;

public abstract class ProvideTrailerLastLocationActionManagerFactory implements Pf.d_2 {
    /**
     * The manager comes from provideTrailerLocationManager with no other inputs.
     */
    public static TrailerLastLocationActionManager provide(final UiModule module) {
        return (TrailerLastLocationActionManager) Pf.c_2.c(module.provideTrailerLocationManager());
    }
}
