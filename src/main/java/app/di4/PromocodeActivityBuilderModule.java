/*
 * Returns the PromocodeActivity.FragmentFactory from AppModule.providePromocodeHandler, which
 * takes no other inputs; checkNotNull throws on a null result.
 */
package app.di4;

import com.ixdezo.tv.ui.promocode.PromocodeActivity;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class PromocodeActivityBuilderModule implements Provider {

    public static PromocodeActivity.FragmentFactory providePromocodeActivityBuilder(AppModule component) {
        return Preconditions.checkNotNull(component.providePromocodeHandler());
    }
}
