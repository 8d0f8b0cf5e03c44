/*
 * Supplies the PaginationManager binding from the UI module's provideKeyHandler, rejecting a null
 * value with NullPointerException.
 */
package app.di3;

import pagination.PaginationManager;

public abstract class PaginationManagerFactory implements dagger.internal.Factory {
    public static PaginationManager providePaginationManager(UiModule uiModule) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                uiModule.provideKeyHandler()
        );
    }
}
