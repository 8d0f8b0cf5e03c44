package menu

import com.brimetec.data.local.ProfileManager
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerParams
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.home.MenuZapper

/**
 * Turns a content area into its side menu entries: the profile area into the signed-in user's row
 * or the anonymous one, the transparent area into its transparent entry, any other into an entry
 * selected when it is the zapper's current item. For the horizontal menu (mirrored) only the
 * search, menu and recommended areas keep plain entries; the others become mirrored areas.
 */
class AreaMapper(
    private val zapper: MenuZapper,
    private val profileManager: ProfileManager,
    private val serverParams: ServerParams,
) {
    fun mapArea(area: ContentArea, matches: (String, String) -> Boolean, mirrored: Boolean = false): List<SideMenuItem> {
        val selected = zapper.currentItem.area.id == area.id
        val profile = profileManager.active
        return listOf(
            when {
                matches(PROFILE, area.areaId) ->
                    if (profile.isLoggedIn(serverParams.anonymousLogin)) {
                        SideMenuItem.UserProfileItem(area, profile.nickName.orEmpty(), profile.imageURL.orEmpty(), selected)
                    } else {
                        SideMenuItem.AnonymousProfileItem(area, selected)
                    }
                matches(TRANSPARENT, area.areaId) -> SideMenuItem.Transparent.Top(area, selected)
                mirrored && PLAIN_IN_HORIZONTAL.none { matches(it, area.areaId) } ->
                    SideMenuItem.AreaItem.Mirrored(area, isNormalized = true, area.label, selected)
                else -> SideMenuItem.MenuEntryItem(area, iconOf(area, matches), area.label, selected)
            },
        )
    }

    private fun iconOf(area: ContentArea, matches: (String, String) -> Boolean) = when {
        matches("SEARCH", area.areaId) -> R.drawable.ic_search
        matches("FAVORITES", area.areaId) -> R.drawable.ic_favorite_active
        else -> 0
    }

    class Injection {
        /** Makes the mapper of one menu zapper. */
        fun interface Factory {
            fun create(zapper: MenuZapper): AreaMapper
        }
    }

    private companion object {
        const val PROFILE = "PROFILE"
        const val TRANSPARENT = "TRANSPARENT"
        val PLAIN_IN_HORIZONTAL = listOf("SEARCH", "MENU", "RECOMMENDED")
    }
}
