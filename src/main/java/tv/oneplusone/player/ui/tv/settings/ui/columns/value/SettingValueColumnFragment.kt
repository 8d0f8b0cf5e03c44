/*
 * Shows one settings column of values in a focusable list that is fed by the view model's
 * viewState. Each focus move reports the focused value to the view model, and each press calls
 * onSelected. Leaving the list by its edges either closes the column or hands focus to the
 * previous column. focusColumn puts focus back on a row when the host moves into this column. The
 * view model is built from the parent settings view model's generalStateHolder, so both views of
 * the general state come from one holder.
 */
package tv.oneplusone.player.ui.tv.settings.ui.columns.value

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.viewModels
import dagger.hilt.android.lifecycle.withCreationCallback
import databinding.SettingValueColumnBinding
import focus.FocusSearchResult
import focus.OutsideFocusSearchListener
import app.recycler.decoration.SpacingItemDecoration
import app.recycler.decoration.trackFocus
import com.ixdezo.tv.R
import tv.oneplusone.player.ui.tv.settings.ui.columns.base.BaseSettingsColumnFragment
import tv.oneplusone.player.ui.tv.settings.ui.model.SettingsPreview
import settings.SettingsColumnHost
import app.settings.ui.addItemPressListener
import tv.oneplusone.core.ui.tv.recycler.layout_manager.SpeedyVerticalLinearLayoutManager
import tv.oneplusone.core.ui.tv.utils.extentions.collectWithLifecycle
import tv.oneplusone.core.ui.tv.utils.isLastSelected
import app.settings.widget.SettingsAdapter
import app.settings.widget.SettingsWidget

class SettingValueColumnFragment : BaseSettingsColumnFragment(), SettingsColumnHost {
    // Leaving the list up or right clears the focused value and closes the column.
    private val focusSearchListener = object : OutsideFocusSearchListener {
        override fun focusSearch(view: View?, direction: Int): FocusSearchResult {
            return when (direction) {
                View.FOCUS_RIGHT -> {
                    viewModel.selectValue(null)
                    navigator().closeColumn()
                    FocusSearchResult.Target(null)
                }

                View.FOCUS_UP -> {
                    viewModel.selectValue(null)
                    navigator().closeColumn()
                    FocusSearchResult.Target(null)
                }

                // The focused value is cleared only when focus really moved to the previous
                // column; in every case the search answers with a null target.
                View.FOCUS_LEFT -> {
                    if (navigator().focusPreviousColumn()) {
                        viewModel.selectValue(null)
                    }
                    FocusSearchResult.Target(null)
                }

                else -> FocusSearchResult.Target(view)
            }
        }
    }
    /**
     * The creation callback hands the factory the parent settings view model's state holder, so
     * settingsViewModel() must be reachable the first time viewModel is read.
     */
    val viewModel: SettingValueColumnViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<SettingValueColumnViewModel.Factory> { factory ->
                factory.create(settingsViewModel().generalStateHolder)
            }
        },
    )
    lateinit var binding: SettingValueColumnBinding
    private val adapter by lazy {
        SettingsAdapter(settingsWidget)
    }
    private val itemDecoration by lazy {
        SpacingItemDecoration(resources.getDimension(R.dimen.settings_item_spacing).toInt())
    }
    /**
     * This must be assigned before onViewCreated, because the lazy adapter reads it on first use
     * there and an unset lateinit would throw.
     */
    lateinit var settingsWidget: SettingsWidget

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = SettingValueColumnBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.list) {
            this@with.outsideFocusSearchListener = focusSearchListener
            layoutManager = SpeedyVerticalLinearLayoutManager(requireContext(), true)
            adapter = this@SettingValueColumnFragment.adapter
            // With no animator, each submitted list is applied without item animations.
            itemAnimator = null
            // Every focus move updates the focused value, while presses are reported separately
            // through onSelected.
            trackFocus { viewModel.selectValue(it as? SettingsPreview.ValuePreview) }
            addItemPressListener {
                viewModel.onSelected(it as? SettingsPreview.ValuePreview)
            }
            addItemDecoration(itemDecoration)
        }
        // The initial state leaves the list as it is; each Ready state passes its whole list to
        // the adapter's submitList.
        viewModel.viewState.collectWithLifecycle(viewLifecycleOwner) { state ->
            when (state) {
                is ValueColumnState.InitialState -> Unit
                is ValueColumnState.Ready -> {
                    adapter.submitList(state.list)
                }
            }
        }
    }

    override fun focusColumn() {
        // Focus the last selected item, or the first one if none is marked.
        val children = binding.list.children.toList()
        (children.firstOrNull { it.isLastSelected } ?: children.getOrNull(0))?.requestFocus()
        // The listener gets -1 as the old position and the focused child's index among the
        // attached children as the new one, so focusing the third child reports (-1, 2).
        binding.list.gridFocusPositionChangeListener?.onPositionChanged(
            -1,
            binding.list.indexOfChild(binding.list.focusedChild),
        )
    }
}
