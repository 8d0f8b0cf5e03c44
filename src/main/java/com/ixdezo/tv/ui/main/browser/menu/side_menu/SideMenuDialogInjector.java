/*
 * Declares the injection entry point the component must implement for SideMenuDialog.
 */
package com.ixdezo.tv.ui.main.browser.menu.side_menu;

public interface SideMenuDialogInjector {
    void injectSideMenuDialog(SideMenuDialog sideMenuDialog);
}
