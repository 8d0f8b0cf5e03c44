package app.di3;

import app.recycler.animation.DefaultScrollBehavior;

public abstract class DefaultScrollBehaviorFactory implements dagger.internal.Factory {
    /**
     * The UI module builds this with no extra inputs.
     */
    public static DefaultScrollBehavior provideDefaultScrollBehavior(UiModule uiModule) {
        // The cast throws unless the result is a DefaultScrollBehavior.
        return (DefaultScrollBehavior) dagger.internal.Preconditions.checkNotNullFromProvides(
                uiModule.provideOldAnimationScrollCalculator()
        );
    }
}
