/*
 * Exposes the AutoPlayNextMovieTimeManager binding from the UI module, taking no other
 * dependencies and throwing NullPointerException if the module returns null.
 */
package app.di3;

import com.ixdezo.tv.ui.vod.auto_play_next_movie.manager.AutoPlayNextMovieTimeManager;

public abstract class AutoPlayNextMovieTimeManagerFactory implements dagger.internal.Factory {
    public static AutoPlayNextMovieTimeManager provideAutoPlayNextMovieTimeManager(UiModule uiModule) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                uiModule.provideAutoPlayNextMovieTimeManager()
        );
    }
}
