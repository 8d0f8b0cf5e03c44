/*
 * Hosts three child fragments (groups, events and filters) in one grid layout and serves as their
 * PeltaVioFragmentHost. The children call back into it to move focus, switch grid states, show or
 * hide the skeleton and dialogs, and navigate. The view model is built by a Hilt factory from the
 * injected store. On every onViewCreated it receives the navigation data that newInstance put into
 * the arguments. The grid's state id is captured in onDestroyView and applied again on the next
 * onViewCreated, so a recreated view returns to the same layout state. Of the three focus flags,
 * setting one true clears the other two.
 */
package com.ixdezo.tv.ui.live.peltavio

import base.BaseFragment
import com.ixdezo.tv.ui.result.ActivityResultHandler
import com.ixdezo.tv.ui.filters.FilterDialog
import app.ui.binding.MatchGridLayoutBinding
import com.ixdezo.tv.util.skeleton.Skeleton
import com.ixdezo.tv.util.skeleton.SkeletonScreen
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.live.peltavio.grid.events.PeltaVioEventsFragment
import com.ixdezo.tv.ui.live.peltavio.grid.filters.PeltaVioFiltersFragment
import com.ixdezo.tv.ui.live.peltavio.grid.group.PeltaVioWelviLiaFragment
import com.ixdezo.tv.navigation.main.home.HomeContentNavigation
import com.ixdezo.tv.util.manager.loader.Loader
import com.ixdezo.tv.util.manager.loader.LoaderState
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import tv.oneplusone.core.ui.tv.navigation.DialogResultListener
import javax.inject.Inject
import meltadex.BaseRightMeltaDex
import backpress.BackPressHandler

@AndroidEntryPoint
class PeltaVioFragment : BaseFragment(), PeltaVioFragmentHost, BackPressHandler {

    /**
     * Resolved lazily on first access, after Hilt has injected peltaVioStateHolder into this
     * fragment.
     */
    private val viewModel: PeltaVioViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<PeltaVioViewModel.ViewModelFactory> {
                it.create(peltaVioStateHolder)
            }
        }
    )

    /**
     * Layout state id of the grid kept across view destruction; null means there is nothing to
     * restore.
     */
    private var savedScrollState: Int? = null
    private lateinit var layoutMatchGrid: MatchGridLayoutBinding
    private var skeletonScreen: SkeletonScreen? = null
    @Inject lateinit var peltaVioStateHolder: PeltaVioStore
    @Inject lateinit var homeLoaderManager: Loader
    @Inject lateinit var homeNavigator: HomeContentNavigation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homeLoaderManager.updateState(LoaderState.FinishLoading)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The root is not attached here, because the fragment manager attaches the returned view
        // itself.
        layoutMatchGrid = MatchGridLayoutBinding.inflate(inflater, container, false)
        return layoutMatchGrid.root
    }

    override fun onDestroyView() {
        // Saved before super so the grid still holds the state being left.
        saveGridState()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The three columns go into their containers once; a restored manager brings them back.
        if (childFragmentManager.findFragmentById(R.id.fragment_events) == null) {
            // commitNow runs the transaction synchronously, so the children exist before
            // restoreGridState and the view model call below.
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_sport_content_groups, PeltaVioWelviLiaFragment())
                .replace(R.id.fragment_events, PeltaVioEventsFragment())
                .replace(R.id.fragment_filter_container, PeltaVioFiltersFragment())
                .commitNow()
        }
        restoreGridState()
        viewModel.setNavigationData(readNavigationData())
    }

    override fun provideFragmentManager(): FragmentManager = childFragmentManager

    fun showSideMenu(messageListener: ActivityResultHandler?) {
        homeNavigator.showSideMenu(
            messageListener?.let { listener ->
                object : DialogResultListener {
                    // Adapts the handler to the navigator's listener type; a null handler passes
                    // null, so the menu gets no listener.
                    override fun onFragmentResult(action: String, data: Bundle) = listener.onFragmentResult(action, data)
                }
            }
        )
    }

    fun handleBackNavigation() {
        // With exactly one entry in the parent's back stack, the home navigator takes the back
        // step; with none or several, the activity's back dispatcher handles it.
        if (parentFragmentManager.backStackEntryCount != 1) {
            activity?.onBackPressedDispatcher?.onBackPressed()
        } else {
            homeNavigator.navigateBack()
        }
    }

    fun readNavigationData(): PeltaVioNavigationData? {
        // Same key that newInstance writes; without arguments this returns null.
        return arguments?.getParcelable("NAVIGATION_KEY_DATA")
    }

    fun hideSkeleton() {
        skeletonScreen?.hide()
        // Clearing the reference makes a second hide do nothing.
        skeletonScreen = null
    }

    fun showSkeleton() {
        // Shimmers 20 placeholder rows of home_skeleton_layout over skeletonContainer, with a 1200
        // ms shimmer cycle.
        skeletonScreen = Skeleton.bind(layoutMatchGrid.skeletonContainer)
            .showShimmer(true)
            .setItemCount(20)
            .setShimmerDurationMillis(1200)
            .setLayoutResId(R.layout.home_skeleton_layout)
            .build()
    }

    fun transitionToDefaultState() {
        layoutMatchGrid.matchGrid.transitionToState(R.id.gridAMainState)
    }

    fun applyTransition(mustAnimateTransition: Boolean) {
        val navigationView = layoutMatchGrid.root.rootView.findViewById<View>(R.id.navigationView)
        if (mustAnimateTransition) {
            // After 150 ms, slides the navigation view from minus its width back to 0 (fully in
            // view). The isAdded check avoids reading resources once the fragment is detached. The
            // grid transition below starts at once, without waiting for this.
            Handler(Looper.getMainLooper()).postDelayed({
                if (!isAdded) return@postDelayed
                val animator = ValueAnimator.ofInt(-resources.getDimension(R.dimen.navigation_view_width).toInt(), 0)
                animator.addUpdateListener {
                    navigationView?.translationX = (it.animatedValue as Int).toFloat()
                }
                animator.start()
                animator.duration = 250
            }, 150)
        }
        layoutMatchGrid.matchGrid.transitionToState(R.id.gridAContentStart)
    }

    fun applySlideTransition(mustAnimateTransition: Boolean) {
        val navigationView = layoutMatchGrid.root.rootView.findViewById<View>(R.id.navigationView)
        if (mustAnimateTransition) {
            // Values run 0 to W and are negated, so the navigation view moves from 0 to -W, out of
            // view to the left.
            val animator = ValueAnimator.ofInt(0, resources.getDimension(R.dimen.navigation_view_width).toInt())
            animator.addUpdateListener {
                navigationView?.translationX = -(it.animatedValue as Int).toFloat()
            }
            animator.start()
            animator.duration = 250
        }
        layoutMatchGrid.matchGrid.transitionToState(R.id.gridAStatePushed)
    }

    fun saveGridState() {
        savedScrollState = layoutMatchGrid.matchGrid.currentState
    }

    fun restoreGridState() {
        savedScrollState?.let {
            // Using the same id as start and end puts the grid at that state without animating
            // toward it.
            layoutMatchGrid.matchGrid.setTransition(it, it)
            savedScrollState = null
        }
    }

    fun showFilterDialog(listener: BaseRightMeltaDex.ResultListener) {
        FilterDialog()
            .apply { setResultListener(listener) }
            .showDialog(childFragmentManager)
    }

    /** Which panel of the screen holds focus: the groups (content), the events or the filters. */
    var contentFocused = false
        private set
    var eventsFocused = false
        private set
    var filtersFocused = false
        private set

    /**
     * Passing false clears only this flag, so all three can end up false.
     */
    fun setContentFocused(focused: Boolean) {
        contentFocused = focused
        if (focused) {
            eventsFocused = false
            filtersFocused = false
        }
    }

    fun setEventsFocused(focused: Boolean) {
        eventsFocused = focused
        if (focused) {
            contentFocused = false
            filtersFocused = false
        }
    }

    fun setFiltersFocused(focused: Boolean) {
        filtersFocused = focused
        if (focused) {
            contentFocused = false
            eventsFocused = false
        } else {
            // The filters were left to the left: the events take the focus (with none, the groups).
            updateEvents(false)
        }
    }

    fun onFiltersFocused() = setFiltersFocused(true)

    /** The events took focus; outside a dispatch the events panel is the one shown. */
    fun onEventsFocused(isDispatchScope: Boolean) {
        setEventsFocused(true)
        if (!isDispatchScope) transitionToDefaultState()
    }

    /** Focus goes back to the groups. */
    fun focusLeftPanel() {
        setContentFocused(true)
        refreshWelviLia()
    }

    /** Focus goes on to the filters. */
    fun focusRightPanel() {
        clearFilters()
    }

    /** Moves focus from the groups to the events; false when the events had nothing to focus. */
    fun focusNextSection(requestFocus: Boolean): Boolean = updateEvents(requestFocus)

    fun openMenu(listener: ActivityResultHandler?) = showSideMenu(listener)

    fun navigateBack() = handleBackNavigation()

    /**
     * Kept so that showEmptyState can tell whether a dialog is already up and hideEmptyState can
     * dismiss it.
     */
    private var emptyDialog: PeltaVioEmptyDialog? = null

    /** The groups column built its view: the screen's skeleton gives way to it. */
    fun onChildCreateView() = hideSkeleton()

    fun showEmptyState(listener: BaseRightMeltaDex.ResultListener) {
        // While a dialog is showing, repeated calls keep the first dialog and its listener.
        if (emptyDialog?.isDialogShowing() == true) return
        emptyDialog = PeltaVioEmptyDialog().apply {
            setResultListener(listener)
            showDialog(childFragmentManager)
        }
    }

    /** Content came: the dialog goes without reporting a close (that would leave the screen). */
    fun hideEmptyState() {
        emptyDialog?.setResultListener(null)
        emptyDialog?.dismissQuietly()
        emptyDialog = null
    }

    companion object {
        fun newInstance(navigationData: PeltaVioNavigationData) =
            PeltaVioFragment().apply {
                // An existing bundle is reused, so the key is added next to any arguments already
                // set.
                arguments = arguments ?: Bundle()
                arguments?.putParcelable("NAVIGATION_KEY_DATA", navigationData)
            }
    }
}
