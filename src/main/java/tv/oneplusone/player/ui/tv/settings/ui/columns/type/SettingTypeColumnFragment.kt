/*
 * Shows the settings type column as a focusable list and keeps its focus and preview selection in
 * step with SettingTypeColumnViewModel. The view model's state flow feeds the adapter, and once a
 * Ready list is committed any refresh requested earlier is replayed. D-pad moves that leave the
 * list to the right or upward go to the navigator and clear the focused preview, while focus
 * changes inside the list select a preview. refreshWhenReady may be called before the view or data
 * exist, in which case it waits for the next committed list.
 */
package tv.oneplusone.player.ui.tv.settings.ui.columns.type

import focus.FocusSearchResult
import focus.OutsideFocusSearchListener
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.recycler.decoration.SpacingItemDecoration
import app.recycler.decoration.trackFocus
import app.settings.widget.SettingsAdapter
import app.settings.widget.SettingsWidget
import com.ixdezo.tv.R
import app.settings.ui.RefreshableColumn
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import app.settings.databinding.FragmentSettingTypeColumnBinding
import javax.inject.Inject
import tv.oneplusone.core.ui.tv.utils.extentions.collectWithLifecycle
import tv.oneplusone.core.ui.tv.utils.isLastSelected
import tv.oneplusone.player.ui.tv.settings.ui.columns.base.BaseSettingsColumnFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

@AndroidEntryPoint
internal class SettingTypeColumnFragment : BaseSettingsColumnFragment(), RefreshableColumn {

    @Inject
    lateinit var settingsWidget: SettingsWidget

    lateinit var binding: FragmentSettingTypeColumnBinding
    /**
     * Built through the assisted Factory so the view model receives the general state holder taken
     * from settingsViewModel(), which injection alone cannot supply.
     */
    val viewModel by viewModels<SettingTypeColumnViewModel>(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<SettingTypeColumnViewModel.Factory> {
                it.create(settingsViewModel().generalStateHolder)
            }
        },
    )

    val adapter by lazy {
        SettingsAdapter(settingsWidget)
    }

    /**
     * Lazy so resources are read only after the fragment is attached, and the one instance is
     * reused whenever a list view is created.
     */
    private val spacingDecoration: SpacingItemDecoration by lazy {
        SpacingItemDecoration(spacing = resources.getDimension(R.dimen.settings_type_item_spacing).toInt())
    }

    // Leaving the column up or to the right clears the focused preview.
    private val focusSearchListener = object : OutsideFocusSearchListener {

        override fun focusSearch(focused: View?, direction: Int): FocusSearchResult {
            return when (direction) {
                View.FOCUS_RIGHT -> {
                    // The preview is cleared only when the navigator reports that focus moved to
                    // the next column; either way the returned target is null.
                    if (navigator().focusNextColumn()) {
                        viewModel.selectPreview(null)
                    }
                    FocusSearchResult.Target(null)
                }

                View.FOCUS_UP -> {
                    navigator().focusUp()
                    viewModel.selectPreview(null)
                    FocusSearchResult.Target(null)
                }

                else -> FocusSearchResult.Target(focused)
            }
        }
    }

    /**
     * Set when a refresh is requested before the list is Ready or the view exists, and consumed
     * after the next committed list.
     */
    private var pendingUpdate = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentSettingTypeColumnBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.list.apply {
            // With no item animator, changes to the focused and selected flags redraw in place
            // without change animations.
            itemAnimator = null
            outsideFocusSearchListener = focusSearchListener
            adapter = this@SettingTypeColumnFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())

            // When the callback value is not a TypePreview, the safe cast gives null, which clears
            // the focused preview in the view model.
            trackFocus { previous ->
                viewModel.selectPreview(previous as? tv.oneplusone.player.ui.tv.settings.ui.model.SettingsPreview.TypePreview)
            }
            addItemDecoration(spacingDecoration)
        }

        viewModel.viewState.collectWithLifecycle(viewLifecycleOwner) { state -> handleUiState(state) }
    }

    override fun refreshWhenReady() {
        val ready = viewModel.viewState.value is TypeColumnState.Ready && view != null
        if (ready) {
            // Posted so that focus is restored after the list has laid out its current children.
            binding.list.post { restoreFocus() }
        } else {
            pendingUpdate = true
        }
    }

    private fun handleUiState(state: TypeColumnState) {
        when (state) {
            is TypeColumnState.Initial -> Unit
            is TypeColumnState.Ready -> {
                // The commit callback runs applyPendingUpdate, so a deferred refresh sees the new
                // items already in place.
                adapter.submitList(state.list) {
                    applyPendingUpdate()
                }
            }
        }
    }

    private fun applyPendingUpdate() {
        if (pendingUpdate) {
            refreshWhenReady()
            pendingUpdate = false
        }
    }

    private fun restoreFocus() {
        val list = binding.list.children.toList()
        // Only attached child views are searched, so the index counts visible children, not
        // adapter positions. For example, with five children and the third last selected, that
        // child is focused and position 2 is reported. With no children nothing is focused, and
        // indexOf(null) gives -1.
        val forFocus: View? = list.firstOrNull { it.isLastSelected } ?: list.getOrNull(0)
        val position = binding.list.children.indexOf(forFocus)
        forFocus?.requestFocus()
        binding.list.gridFocusPositionChangeListener?.onPositionChanged(-1, position)
    }
}
