/*
 * Turns a ContentArea into what the horizontal menu draws. buildPreviews picks one preview variant
 * for each kind of area. buildMenuItemInfo builds the description, background image and optional
 * selected icon for a focused item. Labels and descriptions come from ResourceProvider strings,
 * and icons come from drawable resources keyed by the AreaId.Section that toSection returns.
 * Profile previews depend on AuthInMemoryStorage and on the user in LocalCache, while the search
 * preview reads the selected item from MenuDataHolder, so its label follows the menu state at the
 * moment of the call. The nested Builder only gathers the same four dependencies and passes them
 * to the constructor.
 */
package app.menu.preview

import com.brimetec.domain.auth.AuthInMemoryStorage
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.MenuItemDescription
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.MenuItemInfo
import com.ixdezo.tv.util.extension.isAppsArea
import com.ixdezo.tv.util.extension.isLandingArea
import com.ixdezo.tv.util.extension.isMyArea
import com.ixdezo.tv.util.extension.isProfileArea
import com.ixdezo.tv.util.extension.isPromoCodeArea
import com.ixdezo.tv.util.extension.isSearchArea
import com.ixdezo.tv.util.extension.isSettingsArea
import com.ixdezo.tv.util.extension.toSection
import com.brimetec.domain.model.content.AreaId
import menu.state.MenuDataHolder
import app.profile.LocalCache
import resources.ResourceProvider
import tv.oneplusone.ui.menu.ui.model.MenuItemPreview
import com.ixdezo.tv.ui.main.browser.menu.ProfileMenuItemType

/**
 * Holds no mutable state of its own and recomputes every result from the injected sources on each
 * call, so repeated calls for the same area can differ as the auth state, the cached user or the
 * menu selection change.
 */
class MenuPreviewFactory(
    private val profileStorage: LocalCache,
    private val resourcesProvider: ResourceProvider,
    private val authStorage: AuthInMemoryStorage,
    private val menuDataHolder: MenuDataHolder
) {
    companion object {
        /**
         * Stores the four dependencies; each build() call creates a new factory that receives the
         * same dependency objects.
         */
        class Builder(
            private val profileStorage: LocalCache,
            private val resourcesProvider: ResourceProvider,
            private val authStorage: AuthInMemoryStorage,
            private val menuDataHolder: MenuDataHolder
        ) {
            fun build(): MenuPreviewFactory {
                return MenuPreviewFactory(
                    profileStorage,
                    resourcesProvider,
                    authStorage,
                    menuDataHolder
                )
            }
        }
    }

    /**
     * Returns a one-element list in every branch. The conditions are tested in order, so an area
     * that passes the profile check never reaches the later checks, and an area that matches none
     * of them falls to the image-based ContentAreaMenuPreview. collapsedMode only affects the
     * search branch.
     */
    fun buildPreviews(contentArea: ContentArea, collapsedMode: Boolean = false): List<MenuItemPreview> {
        return when {
            contentArea.isProfileArea() -> {
                // Anonymous users get a copy of the area whose id is replaced with
                // PROFILE_ANONYMOUS, the same id that createDescription matches,
                // case-insensitively, to pick the anonymous info texts.
                if (!authStorage.isAuth()) {
                    listOf(
                        MenuItemPreview.AnonymousProfilePreview(
                            contentArea = contentArea.copy(areaId = "PROFILE_ANONYMOUS"),
                            type = ProfileMenuItemType.ANONYMOUS,
                            title = getProfileLabel(ProfileMenuItemType.ANONYMOUS),
                            isSelected = false
                        )
                    )
                } else {
                    // getUser() is read once for the avatar and once for the name; when it returns
                    // null, both fall back to empty strings instead of failing.
                    mutableListOf<MenuItemPreview>().apply {
                        add(
                            MenuItemPreview.UserProfilePreview(
                                contentArea = contentArea,
                                avatarUrl = profileStorage.getUser()?.avatar.orEmpty(),
                                userName = profileStorage.getUser()?.firstName.orEmpty(),
                                type = ProfileMenuItemType.PROFILE,
                                isSelected = false
                            )
                        )
                    }
                }
            }

            // These four kinds share one icon preview that keeps the area's own label;
            // getSectionIconRes supplies the icon and falls back to the placeholder drawable for
            // any section it does not list.
            contentArea.isMyArea() || contentArea.isSettingsArea() || contentArea.isPromoCodeArea() ||
                    contentArea.isAppsArea() -> {
                listOf(
                    MenuItemPreview.ContentAreaWithIconPreview(
                        contentArea = contentArea,
                        labelOverride = contentArea.label,
                        drawableOverride = getSectionIconRes(contentArea.toSection()),
                        isSelected = false
                    )
                )
            }

            contentArea.isSearchArea() -> {
                // Takes the first selected item from the current value of the observed menu items;
                // when nothing is selected this is null, which makes the landing check below
                // false.
                val selectedContentArea = menuDataHolder.observeItems().value.firstOrNull { it.isSelected }?.contentArea

                val label = when {
                    // Example: with a landing area selected and collapsedMode = true, the label is
                    // the localized search string; with a landing selection and collapsedMode =
                    // false, or with any other selection, it stays contentArea.label.
                    selectedContentArea?.isLandingArea() == true && collapsedMode -> {
                        resourcesProvider.getStringOrEmpty(R.string.search)
                    }

                    else -> contentArea.label
                }

                listOf(
                    MenuItemPreview.ContentAreaWithIconPreview(
                        contentArea = contentArea,
                        labelOverride = label,
                        drawableOverride = getSectionIconRes(contentArea.toSection()),
                        isSelected = false
                    )
                )
            }

            else -> {
                // A null image becomes an empty string, and previews built on this path always
                // have isSpecial set to false.
                with(contentArea) {
                    listOf(
                        MenuItemPreview.MenuPreview.ContentAreaMenuPreview(
                            contentArea = this,
                            isSpecial = false,
                            imageUrl = image.orEmpty()
                        )
                    )
                }
            }
        }
    }

    /**
     * Synthetic areas and the my-area get a description from createDescription plus a
     * selected-state icon. All other areas get only their label as the description and no icon
     * argument. Both cases prefer image16x9, then image, then an empty string.
     */
    fun buildMenuItemInfo(contentArea: ContentArea): MenuItemInfo {
        val info = with(contentArea) {
            if (type == ContentArea.Type.SYNTHETIC || this.isMyArea()) {
                val iconItem = getSectionSelectedIconRes(contentArea.toSection())
                MenuItemInfo(
                    itemDescription = createDescription(this),
                    bgImage = this.image16x9 ?: this.image.orEmpty(),
                    icon = iconItem
                )
            } else {
                MenuItemInfo(
                    itemDescription = MenuItemDescription(label),
                    bgImage = image16x9 ?: image.orEmpty()
                )
            }
        }
        return info
    }

    private fun createDescription(area: ContentArea): MenuItemDescription {
        // areaId is uppercased first, so "search" and "SEARCH" match alike. MY_AREA and
        // MYVIDEO_KIDS share the settings info texts, and any unknown id yields an empty title and
        // subtitle.
        return when (area.areaId.uppercase()) {
            "PROFILE_ANONYMOUS" -> {
                MenuItemDescription(
                    title = resourcesProvider.getStringOrEmpty(R.string.anonymous_info_title),
                    subtitle = resourcesProvider.getStringOrEmpty(R.string.anonymous_info_description)
                )
            }

            "SEARCH" -> MenuItemDescription(
                title = resourcesProvider.getStringOrEmpty(R.string.serch_item_info_title),
                subtitle = ""
            )

            "PROMO_CODE" -> MenuItemDescription(
                title = resourcesProvider.getStringOrEmpty(R.string.promocode_item_info_title),
                subtitle = resourcesProvider.getStringOrEmpty(R.string.promocode_item_info_description)
            )

            "MY_AREA", "MYVIDEO_KIDS" -> MenuItemDescription(
                title = resourcesProvider.getStringOrEmpty(R.string.settings_item_info_title),
                subtitle = resourcesProvider.getStringOrEmpty(R.string.settings_item_info_description)
            )

            else -> MenuItemDescription(
                title = "",
                subtitle = ""
            )
        }
    }

    /**
     * Only ANONYMOUS, CREATE and CHOOSE have labels; any other type, such as PROFILE, gets an
     * empty string. Within this class only ANONYMOUS is passed.
     */
    private fun getProfileLabel(type: ProfileMenuItemType): String {
        return when (type) {
            ProfileMenuItemType.ANONYMOUS -> resourcesProvider.getStringOrEmpty(R.string.anonymous)
            ProfileMenuItemType.CREATE -> resourcesProvider.getStringOrEmpty(R.string.create)
            ProfileMenuItemType.CHOOSE -> resourcesProvider.getStringOrEmpty(R.string.choose)
            else -> ""
        }
    }

    /**
     * ANONYMOUS maps to its own drawable, and every other type maps to the generic profile icon.
     */
    fun getProfileIconRes(item: ProfileMenuItemType): Int {
        return when (item) {
            ProfileMenuItemType.ANONYMOUS -> R.drawable.ic_profile_unique_white
            else -> R.drawable.ic_profile
        }
    }

    /**
     * Unselected-state icons used by the preview branches.
     */
    private fun getSectionIconRes(section: AreaId.Section): Int {
        return when (section) {
            AreaId.Section.MY_AREA -> R.drawable.ic_settings
            AreaId.Section.SEARCH -> R.drawable.ic_search
            AreaId.Section.SETTINGS -> R.drawable.ic_parental_control
            AreaId.Section.PROMO_CODE -> R.drawable.ic_promocode
            AreaId.Section.APPS -> R.drawable.ic_apps
            else -> com.ixdezo.tv.R.drawable.ic_placeholder
        }
    }

    /**
     * Selected-state counterpart of getSectionIconRes. APPS has no case here, so it gets the
     * placeholder like any other unlisted section.
     */
    private fun getSectionSelectedIconRes(section: AreaId.Section): Int {
        return when (section) {
            AreaId.Section.MY_AREA -> R.drawable.ic_settings_selected
            AreaId.Section.SEARCH -> R.drawable.ic_search_selected
            AreaId.Section.SETTINGS -> R.drawable.ic_parental_control_selected
            AreaId.Section.PROMO_CODE -> R.drawable.ic_promocode_selected
            else -> com.ixdezo.tv.R.drawable.ic_placeholder
        }
    }
}
