/*
 * Screen for picking variants of one filter, which it finds by id through the activity-scoped
 * FilterViewModel. onCreate reads the title and id from the arguments. onCreateView inflates the
 * layout and attaches the renderer. onViewCreated sets up the views and then binds the filter.
 * FilterSelectionTracker holds the selection: list clicks toggle a variant, and the
 * chosen-variants strip deselects one. Changes arrive in onVariantSelectionChanged, which updates
 * both the renderer's check state and the chosen adapter. On back press and on close, the
 * selection is handed to the view model.
 */
package com.ixdezo.tv.ui.filters.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import app.ui.binding.FragmentFilterSelectionBinding
import com.ixdezo.tv.R
import compat.ColorCompat
import com.ixdezo.android.domain.model.filter.Filter
import com.ixdezo.android.domain.model.filter.FilterVariant
import com.ixdezo.tv.ui.filters.FilterUtils
import com.ixdezo.tv.ui.filters.FilterView
import com.ixdezo.tv.ui.filters.FilterViewModel
import meltadex.BackPressHandler

class FilterSelectionFragment :
    FilterSelectionHiltBase(),
    FilterSelectionTracker.FilterSelectedListener,
    BackPressHandler,
    FilterVariantsRenderer.OnVariantClickListener,
    FilterVariantMatcher {

    companion object {
        private const val ARG_FILTER_TITLE = "filter_title"
        private const val ARG_FILTER_ID = "filter_id"

        /**
         * Only the name and id travel in the arguments. loadFilter looks the full Filter up again
         * by id, so nothing is bound if the view model has no filter with this id.
         */
        fun newInstance(filter: Filter): FilterSelectionFragment {
            return FilterSelectionFragment()
                .apply {
                    arguments = Bundle().apply {
                        putString(ARG_FILTER_TITLE, filter.name)
                        putString(ARG_FILTER_ID, filter.id)
                    }
                }
        }
    }

    /**
     * Assigned in onCreateView. setupViews, onResume and the focus helpers read it, so they must
     * run after inflation.
     */
    private lateinit var layout: FragmentFilterSelectionBinding
    private var filterTitle: String? = null
    private var filterId: String? = null

    private val filterViewModel by activityViewModels<FilterViewModel>()
    private var currentFilter: Filter? = null

    private val variantsController = FilterVariantsRenderer(this)

    /**
     * Created on first use. Its remove callback deselects the variant through the tracker, and the
     * change then comes back through onVariantSelectionChanged to update this adapter.
     */
    private val chosenVariantAdapter by lazy(LazyThreadSafetyMode.NONE) {
        FilterVariantAdapter { variant, index ->
            removeChosenVariant(variant, index)
        }
    }

    private val presenter = FilterSelectionTracker(this)

    private fun removeChosenVariant(variant: FilterVariant, index: Int) {
        presenter.deselect(variant)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.filterTitle = requireArguments().getString(ARG_FILTER_TITLE, null)
        this.filterId = requireArguments().getString(ARG_FILTER_ID, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        layout = FragmentFilterSelectionBinding.inflate(inflater, container, false)
        // The renderer is attached to the view lifecycle owner, so it follows this view rather
        // than the fragment.
        variantsController.attach(viewLifecycleOwner, layout.pinnedVariants, layout.variants)

        return layout.root
    }

    override fun isVariantSelected(filterVariant: FilterVariant): Boolean {
        return presenter.isSelected(filterVariant)
    }

    override fun onBackPressed(): Boolean {
        // The selection is saved, and false is returned so the press is reported as not handled
        // here.
        saveSelection()
        return false
    }

    override fun onResume() {
        super.onResume()
        // Focus goes to the close button on each resume. A request posted by updateFocusability
        // can move it to the variant list afterwards.
        layout.closeButton.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // setupViews runs first so the title and chosen adapter are ready before bindFilter fills
        // them.
        loadFilter()
    }

    private fun loadFilter() {
        val filter = filterViewModel.findFilterById(filterId)
        // An unknown id leaves currentFilter null, so nothing is rendered and saveSelection does
        // nothing.
        if (filter != null) {
            this.currentFilter = filter
            // For category filters, the variants renderer is disabled.
            variantsController.isEnabled = !filter.isCategory()
            bindFilter(filter)
        }
    }

    private fun setupViews() {
        layout.title.text = filterTitle
        layout.closeButton.setOnClickListener { onCloseClicked(it) }

        // If the drawable is not found, the chosen list just gets no divider.
        ColorCompat.getDrawable(requireContext(), R.drawable.divider_filter_list)?.let { drawable ->
            val decoration = DividerItemDecoration(requireContext(), DividerItemDecoration.HORIZONTAL)
            decoration.setDrawable(drawable)
            layout.chosenVariants.addItemDecoration(decoration)
        }

        layout.chosenVariants.setAdapter(chosenVariantAdapter)
    }

    private fun onCloseClicked(view: View) {
        saveSelection()
        // Nearest FilterView among this fragment, its parents and finally the activity
        var parent: Fragment? = this
        var target: FilterView?
        while (true) {
            if (parent == null) {
                target = activity as? FilterView
                break
            }
            if (parent is FilterView) {
                target = parent
                break
            }
            parent = parent.parentFragment
        }
        // The selection is saved above even when no FilterView is found and nothing is dismissed.
        target?.dismiss()
    }

    /**
     * Runs for each selection change, whether it came from list clicks or from removals in the
     * chosen strip. This keeps the checkmarks and the chosen strip in step.
     */
    override fun onVariantSelectionChanged(filterVariant: FilterVariant, selected: Boolean) {
        variantsController.setVariantChecked(filterVariant, selected)
        if (selected) {
            chosenVariantAdapter.addVariant(filterVariant)
        } else {
            chosenVariantAdapter.removeVariant(filterVariant)
        }
    }

    private fun bindFilter(filter: Filter) {
        // The tracker is set up before render so that isVariantSelected, passed to the renderer as
        // this matcher, answers from this filter's selection.
        presenter.setup(filter)
        chosenVariantAdapter.replaceVariants(filter.selectedVariants)
        variantsController.render(filter.pinnedVariants, filter.variants, this)
        updateFocusability(filter)
    }

    private fun updateFocusability(filter: Filter) {
        // True when the filter has no variants. In that case the container is made unfocusable, so
        // focus cannot land on an empty list.
        val variantCount = FilterUtils.variantsOf(filter).isEmpty()
        if (!variantCount) {
            layout.variantsContainer.isFocusable = true
            // The focus request is posted to the view's queue, so it runs after the current work,
            // such as the render above.
            layout.variantsContainer.post {
                requestListFocus(this)
            }
        } else {
            layout.variantsContainer.isFocusable = false
        }
    }

    private fun requestListFocus(fragment: FilterSelectionFragment) {
        fragment.layout.variantsContainer.requestFocus()
    }

    override fun onVariantClicked(variant: FilterVariant) {
        presenter.toggle(variant)
    }

    private fun saveSelection() {
        currentFilter?.let {
            // selectionMapData is read at save time, so it includes every toggle made up to now.
            filterViewModel.onFilterSelected(it, presenter.selectionMapData)
        }
    }
}
