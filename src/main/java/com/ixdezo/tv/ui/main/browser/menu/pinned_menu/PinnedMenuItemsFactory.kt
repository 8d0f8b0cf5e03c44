/*
 * Turns the login flag and the cached user into the pinned menu's one-item list.
 */
package com.ixdezo.tv.ui.main.browser.menu.pinned_menu

import app.profile.LocalCache
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.MenuItemDescription
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.MenuItemInfo

/** The pinned menu's entry: the signed-in user's profile (name and avatar), or the anonymous profile. */
class PinnedMenuItemsFactory(private val profileStorage: LocalCache) {
    fun create(isLoggedIn: Boolean): List<MenuItemInfo> {
        // When isLoggedIn is false the cached user is dropped, so the name and avatar become empty
        // strings and the anonymous icon is used, whatever the cache holds.
        val user = profileStorage.getUser()?.takeIf { isLoggedIn }
        return listOf(
            MenuItemInfo(
                MenuItemDescription(user?.firstName.orEmpty()),
                user?.avatar.orEmpty(),
                if (user != null) R.drawable.ic_profile else R.drawable.ic_profile_unique_white,
            ),
        )
    }
}
