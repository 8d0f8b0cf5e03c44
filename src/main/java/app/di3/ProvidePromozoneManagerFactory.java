/*
 * Builds the PromozoneManager through the UI module from the home background helper, a
 * LanguageProvider, the promozone views holder and the analytics tracker, forwarded in that order.
 * Dagger's checkNotNullFromProvides throws NullPointerException if the module returns null.
 */
package app.di3;

import com.ixdezo.tv.analytics.AnalyticsEventTracker;
import com.ixdezo.tv.ui.main.image_helper.HomeBackgroundHelper;
import com.ixdezo.tv.ui.main.image_helper.PromozoneManager;
import com.ixdezo.tv.ui.main.image_helper.PromozoneViewsHolder;
import app.language.LanguageProvider;

public abstract class ProvidePromozoneManagerFactory implements dagger.internal.Factory {
    public static PromozoneManager provide(
		    final UiModule module,
		    final HomeBackgroundHelper helper,
		    final LanguageProvider promozoneDataSource,
		    final PromozoneViewsHolder promozoneViewsHolder,
		    final AnalyticsEventTracker analyticsEventTracker) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.providePromozoneManager(helper,
		        promozoneDataSource, promozoneViewsHolder, analyticsEventTracker));
    }
}
