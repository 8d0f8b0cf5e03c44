package app.di3;

import tv.navigation.restore.RestoreIntentHolder;

public abstract class RestoreIntentHolderFactory implements dagger.internal.Factory {
    /**
     * Built from the UI module alone, with no other inputs.
     */
    public static RestoreIntentHolder provideRestoreIntentHolder(UiModule uiModule) {
        // The result must be a RestoreIntentHolder, or the cast throws.
        return (RestoreIntentHolder) dagger.internal.Preconditions.checkNotNullFromProvides(
                uiModule.provideFocusHelper()
        );
    }
}
