/*
 * Exposes the AnonymousPopUpManager binding, taken from the UI module's pop-up helper and checked
 * so that a null value is not returned.
 */
package app.di3;

import com.ixdezo.tv.ui.auth.anonymous_pop_up.AnonymousPopUpManager;

public abstract class AnonymousPopUpFactory implements dagger.internal.Factory {
    public static AnonymousPopUpManager provideAnonymousPopUpState(UiModule uiModule) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                uiModule.provideAnonymousPopUpHelper()
        );
    }
}
