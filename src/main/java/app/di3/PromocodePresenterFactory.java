/*
 * Supplies the PromocodePresenter binding from the navigation module's providePromoNavigator,
 * given a Context, the PromocodeActivity.FragmentFactory and the crash info helper.
 */
package app.di3;

import android.content.Context;

import com.ixdezo.tv.base.crashhelper.CrashInfoHelper;
import com.ixdezo.tv.ui.promocode.PromocodeActivity;

import app.tv.promocode.PromocodePresenter;

public abstract class PromocodePresenterFactory implements dagger.internal.Factory {
    /**
     * The parameter named callbacks is the activity's FragmentFactory and is forwarded second,
     * after the Context.
     */
    public static PromocodePresenter providePromocodePresenter(NavigationModule navigationModule, Context context, PromocodeActivity.FragmentFactory callbacks, CrashInfoHelper crashInfoHelper) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                navigationModule.providePromoNavigator(context, callbacks, crashInfoHelper)
        );
    }
}
