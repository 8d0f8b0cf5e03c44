/*
 * Static helpers that write a home router and a menu item presenter factory straight into
 * SideMenuDialog fields.
 */
package com.ixdezo.tv.ui.main.browser.menu.side_menu;

import com.ixdezo.tv.navigation.main.home.HomeRouterContract;

import menu.ui.MenuItemPresenter;

public abstract class SideMenuDialogSetters {

    public static void setHomeRouter(SideMenuDialog sideMenuDialog, HomeRouterContract homeRouterContract) {
        sideMenuDialog.homeRouter = homeRouterContract;
    }

    /**
     * Stores the factory into menuItemPresenterFactory; nothing is checked or built.
     */
    public static void setDialogListener(SideMenuDialog sideMenuDialog, MenuItemPresenter.Companion.Factory factory) {
        sideMenuDialog.menuItemPresenterFactory = factory;
    }

}
