package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.ixdezo.tv.ui.main.image_helper.HomeBackgroundHelper;

public abstract class HomeBackgroundHelperProvider implements Provider {
    /**
     * UiModule builds the helper with no inputs. Only the null check happens here.
     */
    public static HomeBackgroundHelper provide(UiModule uiModule) {
        return Preconditions.checkNotNull(uiModule.provideHomeBackgroundHelper());
    }
}
