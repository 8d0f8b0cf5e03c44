package app.di3;

import com.ixdezo.tv.ui.main.MainScreenCallbacks;

public abstract class ProvideMainVFactory implements Pf.d_2 {
    /**
     * Callbacks come from provideMainRouter; the module decides the concrete object.
     */
    public static MainScreenCallbacks provide(final UiModule module) {
        return (MainScreenCallbacks) Pf.c_2.c(module.provideMainRouter());
    }
}
