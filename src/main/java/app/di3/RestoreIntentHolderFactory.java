package app.di3;

import tv.navigation.restore.RestoreIntentHolder;

public abstract class RestoreIntentHolderFactory implements Pf.d_2 {
    /**
     * Built from the UI module alone, with no other inputs.
     */
    public static RestoreIntentHolder provideRestoreIntentHolder(UiModule uiModule) {
        // The result must be a RestoreIntentHolder, or the cast throws.
        return (RestoreIntentHolder) Pf.c_2.c(
                uiModule.provideFocusHelper()
        );
    }
}
