package app.di4;

import com.ixdezo.tv.ui.promocode.PromocodeActivity;

import inject.NullChecks;
import inject.Provider;

public abstract class PromocodeActivityBuilderModule implements Provider {

    /**
     * Returns the component's PromocodeHandler; the activity itself is not built here.
     */
    public static PromocodeActivity.PromocodeHandler providePromocodeActivityBuilder(AppComponent component) {
        return NullChecks.checkNotNull(component.providePromocodeHandler());
    }
}
