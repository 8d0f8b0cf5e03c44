/*
 * Builds the screens the navigators open, packing each screen's navigation data into a Bundle
 * under fixed keys for the target fragment's creator. Several methods only forward to another, so
 * asset details, login and content group screens each have one real builder. Methods returning
 * AppScreen pair the fragment with the tag it is added under; methods returning a plain Fragment
 * carry no tag.
 */
package fragments

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.ixdezo.android.domain.model.filter.Filter
import com.ixdezo.android.domain.model.filter.QuickFilter
import com.ixdezo.tv.analytics.firebase.listener.NavigationTypeLocation
import com.ixdezo.tv.navigation.auth.LoginNavigatorType
import com.ixdezo.tv.ui.auth.login.fragment.choose_auth_type.ChooseAuthTypeFragment
import com.ixdezo.tv.ui.crew.CastAndCrewGridFragment
import com.ixdezo.tv.ui.crew.CastAndCrewNavigationData
import com.ixdezo.tv.ui.details.assetDetails.AssetDetailsGridFragment
import com.ixdezo.tv.ui.details.assetDetails.more_info.AssetMoreInfoFragment
import com.ixdezo.tv.ui.details.assetDetails.more_info.navigation_models.AssetMoreInfoModel
import com.ixdezo.tv.ui.filters.SourcePoint
import com.ixdezo.tv.ui.filters.result.FilterDialogResultFragment
import com.ixdezo.tv.ui.main.navigation.models.GridAssetDetailNavigationData
import com.ixdezo.tv.ui.main.showmore.ShowMoreAssetsFragment
import com.ixdezo.tv.ui.search.history.HistoryFragment
import com.ixdezo.tv.ui.vod.VodPlaybackFragment

/** A screen the navigators add: its fragment and the tag it is added under. */
class AppScreen(val fragment: Fragment, val tag: String) {
    /**
     * Returns the fragment property as it is.
     */
    fun fragment(): Fragment = fragment

    /**
     * Returns the tag property as it is.
     */
    fun screenTag(): String = tag
}

/**
 * Creates the screens the home and main navigators open, each with the arguments its fragment and
 * view model read.
 */
class AppFragmentsCreationDelegate {

    /**
     * These keys must match the ones the details screen reads; renaming one here alone makes that
     * argument arrive missing.
     */
    fun createAssetDetailFragment(data: GridAssetDetailNavigationData): Fragment =
        AssetDetailsGridFragment.newInstance(
            bundleOf(
                "vod_id" to data.id.value,
                "type" to data.type,
                "episode_number" to data.episodeNumber,
                "contentGroupProvider" to data.contentGroupProvider,
                "content_group_id" to data.contentGroupId,
                "navigation_location" to data.navigationTypeLocation,
            ),
        )

    /**
     * Forwards to createAssetDetailFragment, so its arguments are the same.
     */
    fun createAssetDetail(data: GridAssetDetailNavigationData): Fragment = createAssetDetailFragment(data)

    /**
     * Forwards to createAssetDetailFragment as well.
     */
    fun createDetailsFragment(data: GridAssetDetailNavigationData): Fragment = createAssetDetailFragment(data)

    /** The VOD player screen, with the extras the player activity was started with. */
    fun createPlaybackFragment(extras: Bundle?): Fragment = VodPlaybackFragment.newInstance(extras ?: Bundle())

    /**
     * The whole navigation data goes under one key, so its type must be one bundleOf accepts, such
     * as Parcelable or Serializable, or bundleOf throws.
     */
    fun createCastAndCrewFragment(data: CastAndCrewNavigationData): Fragment =
        CastAndCrewGridFragment.newInstance(bundleOf("crew_navigation_data" to data))

    /**
     * The model goes straight to the fragment's creator, with no Bundle built here.
     */
    fun createMoreInfoFragment(details: AssetMoreInfoModel): Fragment = AssetMoreInfoFragment.newInstance(details)

    /**
     * Added under the fixed tag "LOGIN_FRAGMENT_TAG", the same for every login type.
     */
    fun createLoginScreen(loginType: LoginNavigatorType): AppScreen =
        AppScreen(ChooseAuthTypeFragment.newInstance(loginType), "LOGIN_FRAGMENT_TAG")

    /**
     * Forwards to createLoginScreen.
     */
    fun createLogin(loginType: LoginNavigatorType): AppScreen = createLoginScreen(loginType)

    /** The promo code area asks a guest to sign in first, with the promo code as the reason. */
    fun createPromoCodeFragment(loginType: LoginNavigatorType): Any = createLoginScreen(loginType).fragment

    /** A group opened by its name alone: the search history's full grid (search's "history" row). */
    fun createGroupScreen(groupName: String): AppScreen =
        AppScreen(HistoryFragment.newInstance(bundleOf("cg_name" to groupName)), "History")

    /**
     * Every value goes into the Bundle, a null groupName included, and the screen always gets the
     * "ShowMore" tag.
     */
    fun createContentGroupScreen(
        groupId: String,
        groupName: String?,
        projectId: Int,
        isContinueWatchingProject: Boolean,
        typeName: String,
        navigationLocation: NavigationTypeLocation,
    ): AppScreen = showMore(
        bundleOf(
            "cg_id" to groupId,
            "cg_name" to groupName,
            "project_id" to projectId,
            "is_continue_watching" to isContinueWatchingProject,
            "cg_type" to typeName,
            "navigation_location" to navigationLocation,
        ),
    )

    /**
     * Forwards categoryIndex as the project id and isPurchased as the continue-watching flag, in
     * that order.
     */
    fun createContentGroup(
        groupId: String,
        groupName: String?,
        categoryIndex: Int,
        isPurchased: Boolean,
        typeName: String,
        analyticsLocation: NavigationTypeLocation,
    ): AppScreen = createContentGroupScreen(groupId, groupName, categoryIndex, isPurchased, typeName, analyticsLocation)

    /**
     * The list is passed on as ArrayList<Filter>; a null list stays null.
     */
    fun createFilterResultScreen(
        sourcePoint: SourcePoint,
        preSelectedFilters: ArrayList<*>?,
        selectedPredefined: QuickFilter.Predefined?,
    ): AppScreen = AppScreen(
        FilterDialogResultFragment.newInstance(sourcePoint, preSelectedFilters as ArrayList<Filter>?, selectedPredefined),
        "FilterResult",
    )

    /**
     * Shared by the content group screens, so each gets the same fragment type and tag.
     */
    private fun showMore(arguments: Bundle): AppScreen =
        AppScreen(ShowMoreAssetsFragment.create(arguments), "ShowMore")
}
