package app.di3;

import paging.PaginationManager;

public abstract class ServiceFactory implements Pf.d_2 {
  public static PaginationManager createService(UiModule instance) {
    // Returns what provideMenuItemMapper yields, typed as PaginationManager.
    return Pf.c_2.c(instance.provideMenuItemMapper());
  }
}
