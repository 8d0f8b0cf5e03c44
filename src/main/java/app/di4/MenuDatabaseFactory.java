package app.di4;

import android.content.Context;

import tv.oneplusone.ui.menu.data.db.MenuDB;

public abstract class MenuDatabaseFactory implements dagger.internal.Factory {
  public static MenuDB provide(AppModule instance, Context context) {
    // MenuDB is created by the module from the Context.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideMenuDatabase(context));
  }
}
