package app.di3;

import paging.PaginationManager;

public abstract class ServiceFactory implements dagger.internal.Factory {
  public static PaginationManager createService(UiModule instance) {
    // Returns what provideMenuItemMapper yields, typed as PaginationManager.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideMenuItemMapper());
  }
}
