/*
 * Turns a static menu id into a menu item whose id is the constant's name and whose title is a
 * localized string.
 */
package profile.menu

import com.ixdezo.tv.R
import com.ixdezo.tv.model.StaticMenuId
import resources.ResourceProvider

fun StaticMenuId.toStaticItem(resourcesProvider: ResourceProvider) = ProfileMenuItem.StaticItem(
    itemId = name,
    itemTitle = when (this) {
        StaticMenuId.LOGOUT -> resourcesProvider.getStringOrEmpty(R.string.title_log_out)
        StaticMenuId.CREATE_PROFILE -> resourcesProvider.getStringOrEmpty(R.string.create_profile_title)
    },
)
