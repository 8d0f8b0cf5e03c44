/*
 * Hosts the filter flow as a side dialog whose child fragments take turns in content_container:
 * the filter list, one filter's selection screen, or a message. onCreate reads the source point
 * and filters from the arguments and initialises the activity-scoped FilterViewModel, which the
 * children can share. Every change to the child back stack re-evaluates the dim: full dim for the
 * selection screen, light dim otherwise. A back press goes first to the current child if it
 * handles back, then pops one back-stack entry, and only lets the dialog close once the stack is
 * empty.
 */
package com.ixdezo.tv.ui.filters

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import app.ui.binding.DialogFilterBinding
import com.ixdezo.android.domain.model.filter.Filter
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.filters.list.FilterListFragment
import com.ixdezo.tv.ui.filters.selection.FilterSelectionFragment
import com.ixdezo.tv.ui.main.image_helper.ImageHelperAware
import com.ixdezo.tv.util.extension.popToRoot
import fragments.fragmentTag
import messages.FilterMessageFragment
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType
import meltadex.BackPressHandler

class FilterDialog :
    FilterDialogHiltBase(),
    FilterView,
    ImageHelperAware,
    FragmentManager.OnBackStackChangedListener {
    private val viewModel: FilterViewModel by activityViewModels()

    private lateinit var layout: DialogFilterBinding

    /**
     * Tracks the last alpha passed to setBackgroundAlpha; isFullDim compares against it.
     */
    private var dimAmount = 0.35f

    override val analyticDialogModel: ScreenConfig = ScreenConfig(
        type = ScreenType.SIDE_DIALOG,
        name = FilterDialog::class.simpleName
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // From API 33 the typed getters are used; older releases fall back to the untyped ones.
        val filterList = arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableArrayList(ARG_FILTER_LIST, Filter::class.java)
            } else {
                it.getParcelableArrayList<Filter>(ARG_FILTER_LIST)
            }
        }
        val sourcePoint = arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable(ARG_SOURCE_POINT, SourcePoint::class.java)
            } else {
                // The as? cast turns a value of any other type into null, which sends it down the
                // fallback branch below.
                it.getParcelable<Parcelable>(ARG_SOURCE_POINT) as? SourcePoint
            }
        }

        // Without a source point the view model is still initialised, with a Search source point
        // whose text marks the missing argument.
        if (sourcePoint != null) {
            viewModel.init(sourcePoint, filterList)
        } else {
            viewModel.init(
                sourcePoint = SourcePoint.Search("FilterDialog onCreate Empty ARG_SOURCE_POINT"),
                filters = filterList
            )
        }
    }

    override fun provideView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        layout = DialogFilterBinding.inflate(inflater, container, false)

        // The listener drives updateDimAmount for every child back-stack change.
        childFragmentManager.addOnBackStackChangedListener(this)

        // Runs only on first creation, because on restore the child fragment manager brings back
        // its own fragments. The list is not on the back stack, so it acts as the root screen.
        if (savedInstanceState == null) {
            showFilterList(shouldAddToBackStack = false)
        }

        layout.contentContainer.setBackgroundResource(R.color.screen_background_new)
        return layout.root
    }

    override fun reset() {
        // Nothing is sent unless the view model holds both a filter list and a source point.
        val filterList = viewModel.filterList ?: return
        val sourcePoint = viewModel.sourcePoint ?: return

        val result = Bundle().apply {
            // Copied into an ArrayList because the bundle API requires that type.
            putParcelableArrayList(ARG_FILTER_LIST, ArrayList(filterList))
            putParcelable(ARG_SOURCE_POINT, sourcePoint)
        }
        setResult("open_filter_result", result, true)
    }

    override fun apply() {
        setResult("clear_filter_list", Bundle(), true)
    }

    override fun selectFilterValue(title: String, message: String) {
        // The message screen replaces the container after popToRoot and is not itself added to the
        // back stack.
        childFragmentManager.popToRoot()
            .beginTransaction()
            .replace(R.id.content_container, FilterMessageFragment.create(title, message))
            .commit()
    }

    /**
     * With shouldAddToBackStack set, back returns to the screen that was shown before the
     * selection.
     */
    override fun applyFilter(filter: Filter, shouldAddToBackStack: Boolean) {
        childFragmentManager
            .beginTransaction()
            .replace(R.id.content_container, FilterSelectionFragment.newInstance(filter))
            .apply { if(shouldAddToBackStack) addToBackStack(FilterSelectionFragment::class.fragmentTag()) }
            .commit()
    }

    fun showFilterList(shouldAddToBackStack: Boolean) {
        childFragmentManager
            .beginTransaction()
            .replace(R.id.content_container, FilterListFragment.newInstance())
            .apply { if(shouldAddToBackStack) addToBackStack(FilterListFragment::class.fragmentTag()) }
            .commit()
    }

    override fun onBackStackChanged() {
        updateDimAmount()
    }

    /**
     * Order matters: a child BackPressHandler that reports true consumes the press. For example,
     * with the list as root and a selection added (count 1), back pops to the list and returns
     * true; with count 0 it returns false.
     */
    override fun isBackDismissEnabled(): Boolean {
        val navHostFragment = childFragmentManager.findFragmentById(R.id.content_container)
        (navHostFragment as? BackPressHandler)?.let { handler ->
            if (handler.onBackPressed()) {
                return true
            }
        }

        return if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStack()
            true
        } else {
            false
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The view model is activity-scoped, so it outlives this dialog and its resources are
        // released here.
        viewModel.releaseResources()
    }

    override fun onDismissRequested() {
        dismissAllowingStateLoss()
    }

    override fun navigateBack() {
        childFragmentManager.popBackStack()
    }

    private fun applyLowDim() {
        dimAmount = 0.35f
        setBackgroundAlpha(dimAmount)
    }

    private fun applyFullDim() {
        dimAmount = 1f
        setBackgroundAlpha(dimAmount)
    }

    // The selection screen is shown fully dimmed, every other screen lightly dimmed.
    private fun updateDimAmount() {
        // For example, when a selection screen is pushed at 0.35, the dim becomes 1f; popping back
        // to the list restores 0.35. Alpha is set again only when the state actually changes.
        when (childFragmentManager.findFragmentById(R.id.content_container)) {
            is FilterSelectionFragment -> if (!isFullDim()) applyFullDim()
            else -> if (isFullDim()) applyLowDim()
        }
    }

    private fun isFullDim(): Boolean {
        return dimAmount == 1f
    }

    companion object {
        private const val ARG_SOURCE_POINT = "source_point"
        private const val ARG_FILTER_LIST = "filter_list"

        /**
         * The filters are copied into a new ArrayList for the bundle.
         */
        fun newInstance(sourcePoint: SourcePoint, filters: List<Filter>): FilterDialog {
            return FilterDialog().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(ARG_FILTER_LIST, ArrayList(filters))
                    putParcelable(ARG_SOURCE_POINT, sourcePoint)
                }
            }
        }
    }
}
