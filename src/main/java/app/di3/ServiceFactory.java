/*
 * Returns the MenuItemMapper from UiModule.provideMenuItemMapper, which takes no inputs; a null
 * result throws.
 */
package app.di3;

import menu.mapper.MenuItemMapper;

public abstract class ServiceFactory implements dagger.internal.Factory {
  public static MenuItemMapper createService(UiModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideMenuItemMapper());
  }
}
