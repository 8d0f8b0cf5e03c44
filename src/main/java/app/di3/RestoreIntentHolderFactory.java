/*
 * Supplies the RestoreIntentHolder binding from the UI module's no-argument provideFocusHelper,
 * after Dagger's non-null check.
 */
package app.di3;

import tv.navigation.restore.RestoreIntentHolder;

public abstract class RestoreIntentHolderFactory implements dagger.internal.Factory {
    public static RestoreIntentHolder provideRestoreIntentHolder(UiModule uiModule) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                uiModule.provideFocusHelper()
        );
    }
}
