/*
 * Maps a ContentArea picked in the main menu to the Fragment that shows it. createFragment first
 * sorts the area into a MenuAreaDetailScreenType with resolveScreenType, then builds the fragment
 * for that type. Most types are built directly, promo code goes through the
 * AppFragmentsCreationDelegate, and content areas go through createContentFragment, which picks a
 * gallery or a grid. ProfileManager is read at each call, and only for my-video areas, so the
 * login state at that moment decides the branch.
 */
package com.ixdezo.tv.ui.main.browser

import androidx.fragment.app.Fragment
import areadetail.AreaDetailFragment
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.tv.navigation.auth.LoginNavigatorType
import com.ixdezo.tv.ui.child_profile.ChangeProfileFragment
import com.ixdezo.tv.ui.live.peltavio.PeltaVioFragment
import com.ixdezo.tv.ui.live.peltavio.PeltaVioNavigationData
import com.ixdezo.tv.ui.main.gallery.GalleryFragment
import com.ixdezo.tv.ui.main.grid.HomeGridFragment
import createprofile.CreateProfileFragment
import com.ixdezo.tv.ui.profile.ProfileSettingsFragment
import com.ixdezo.tv.ui.search.SearchFragment
import com.ixdezo.tv.ui.settings.SettingsFragment
import com.ixdezo.tv.util.extension.isLiveArea
import com.ixdezo.tv.util.extension.isMyArea
import com.ixdezo.tv.util.extension.isPromoCodeArea
import com.ixdezo.tv.util.extension.toSection
import com.brimetec.data.local.ProfileManager
import com.brimetec.domain.model.content.AreaId
import catalog.CatalogRowsFragment
import fragments.AppFragmentsCreationDelegate

class MenuAreaFragmentFactory(
    private val factory: AppFragmentsCreationDelegate,
    private val profileManager: ProfileManager
) {

    /**
     * Unknown makes this throw IllegalStateException, so callers may only pass areas that resolve
     * to a known type. A SYNTHETIC area whose section is none of the five handled ones is such a
     * case.
     */
    fun createFragment(menuAreaFragmentNavigationData: MenuAreaFragmentNavigationData): Fragment =
        when (resolveScreenType(menuAreaFragmentNavigationData.contentArea)) {
            // Only the contentArea is passed on here, so the caller's needRequestContentAreaInfo
            // is lost. The logged-in grid gets whatever MenuAreaFragmentNavigationData(area) sets
            // instead.
            MenuAreaDetailScreenType.MyVideo -> createMyVideoFragment(menuAreaFragmentNavigationData.contentArea)
            MenuAreaDetailScreenType.Gallery -> createContentFragment(menuAreaFragmentNavigationData)
            // The delegate's result is cast with as, so it must be a Fragment or this throws
            // ClassCastException.
            MenuAreaDetailScreenType.PromoCode -> factory
                .createPromoCodeFragment(LoginNavigatorType.PromoCode) as Fragment

            MenuAreaDetailScreenType.Apps -> CatalogRowsFragment()
            MenuAreaDetailScreenType.Unknown -> throw IllegalStateException(
                "this ${menuAreaFragmentNavigationData.contentArea} doesn't supported"
            )

            MenuAreaDetailScreenType.PeltaVio -> PeltaVioFragment.newInstance(
                PeltaVioNavigationData(
                    menuAreaFragmentNavigationData.contentArea.areaId,
                    menuAreaFragmentNavigationData.contentArea.label,
                    true
                )
            )

            MenuAreaDetailScreenType.Profile -> ProfileSettingsFragment()
            MenuAreaDetailScreenType.Search -> SearchFragment()
            MenuAreaDetailScreenType.Setting -> SettingsFragment()
            MenuAreaDetailScreenType.ChangeProfile -> ChangeProfileFragment()
            MenuAreaDetailScreenType.CreateProfile -> CreateProfileFragment()
        }

    // Users who are not logged in get an AreaDetailFragment for the area instead of its content.
    private fun createMyVideoFragment(area: ContentArea): Fragment =
        if (profileManager.active.isLoggedIn) createContentFragment(MenuAreaFragmentNavigationData(area))
        else AreaDetailFragment().apply {
            setContentArea(area)
        }

    /**
     * Live areas get a GalleryFragment and all others get a HomeGridFragment. Both receive the two
     * isMyArea flags, which are always opposite, and only the grid takes
     * needRequestContentAreaInfo.
     */
    private fun createContentFragment(data: MenuAreaFragmentNavigationData): Fragment =
        if (data.contentArea.isLiveArea()) GalleryFragment.newInstance(
            data.contentArea,
            !data.contentArea.isMyArea(),
            data.contentArea.isMyArea()
        ) else HomeGridFragment.newInstance(
            data.contentArea,
            !data.contentArea.isMyArea(),
            data.contentArea.isMyArea(),
            data.needRequestContentAreaInfo
        )

    private fun resolveScreenType(area: ContentArea): MenuAreaDetailScreenType =
        when (area.type) {
            ContentArea.Type.REAL -> {
                // Checks run in order and the first match wins. An area that is both a my-area and
                // a live area becomes MyVideo.
                when {
                    area.isMyArea() -> MenuAreaDetailScreenType.MyVideo
                    // Gallery does not guarantee a GalleryFragment. For example, a REAL area
                    // matching none of these checks falls to the else branch, and
                    // createContentFragment still gives it a HomeGridFragment because it is not
                    // live.
                    area.isLiveArea() -> MenuAreaDetailScreenType.Gallery
                    area.isPromoCodeArea() -> MenuAreaDetailScreenType.PromoCode
                    area.isPeltaVio -> MenuAreaDetailScreenType.PeltaVio
                    else -> MenuAreaDetailScreenType.Gallery
                }
            }

            // As with REAL, createContentFragment decides between gallery and grid by isLiveArea.
            ContentArea.Type.COMPILATION -> MenuAreaDetailScreenType.Gallery
            ContentArea.Type.SYNTHETIC -> {
                when (area.toSection()) {
                    AreaId.Section.PROMO_CODE -> MenuAreaDetailScreenType.PromoCode
                    AreaId.Section.APPS -> MenuAreaDetailScreenType.Apps
                    // Both profile sections share one mapping, and only the uuid picks the screen.
                    AreaId.Section.PROFILE, AreaId.Section.PROFILE_ANONYMOUS -> profileScreenType(area.uuid)
                    AreaId.Section.SETTINGS -> MenuAreaDetailScreenType.Setting
                    AreaId.Section.SEARCH -> MenuAreaDetailScreenType.Search
                    else -> MenuAreaDetailScreenType.Unknown
                }
            }
        }

    // Profile areas are told apart by their uuid.
    private fun profileScreenType(areaId: String) = when (areaId) {
        "CREATE_PROFILE" -> MenuAreaDetailScreenType.CreateProfile
        "CHOOSE_PROFILE" -> MenuAreaDetailScreenType.ChangeProfile
        else -> MenuAreaDetailScreenType.Profile
    }
}
