package app.di3;

import com.ixdezo.tv.ui.auth.anonymous_pop_up.AnonymousPopUpManager;

public abstract class AnonymousPopUpFactory implements dagger.internal.Factory {
    /**
     * The UI module alone builds this manager.
     */
    public static AnonymousPopUpManager provideAnonymousPopUpState(UiModule uiModule) {
        // The cast fails unless the result is an AnonymousPopUpManager.
        return (AnonymousPopUpManager) dagger.internal.Preconditions.checkNotNullFromProvides(
                uiModule.provideAnonymousPopUpHelper()
        );
    }
}
