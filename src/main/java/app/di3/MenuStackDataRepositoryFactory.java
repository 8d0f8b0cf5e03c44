/*
 * Supplies the MenuStackDataRepository from AccountComponent.provideMenuStackDataRepository over
 * the given MenuDB. checkNotNullFromProvides throws NullPointerException on null.
 */
package app.di3;

import menustack.MenuStackDataRepository;

import tv.oneplusone.ui.menu.data.db.MenuDB;

public abstract class MenuStackDataRepositoryFactory implements dagger.internal.Factory {
    public static MenuStackDataRepository provideMenuAdapter(AccountComponent accountComponent, MenuDB menuDB) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                accountComponent.provideMenuStackDataRepository(menuDB)
        );
    }
}
