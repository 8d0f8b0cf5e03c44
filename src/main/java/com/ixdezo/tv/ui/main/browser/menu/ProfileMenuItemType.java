/*
 * Four profile menu entry kinds: anonymous, profile, create and choose.
 */
package com.ixdezo.tv.ui.main.browser.menu;

public enum ProfileMenuItemType {
    ANONYMOUS,
    PROFILE,
    CREATE,
    CHOOSE
}
