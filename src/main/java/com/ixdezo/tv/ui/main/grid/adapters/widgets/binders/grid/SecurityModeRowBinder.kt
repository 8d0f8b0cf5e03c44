/*
 * Binds the security-mode row, a horizontal grid whose focus drives a pinned menu.
 * bindSecurityModeRow finds or creates a SecurityModeAdapter cached in the row contract's adapter
 * map. It configures the holder's SecurityModeRecyclerView with the contract's focus listeners, a
 * GridLayoutManager and one shared last-column decoration, then submits the preview's assets.
 * Container padding and the PinnedMenuListener state change together in applyPadding, reached
 * either from the recycler's menu-visibility callback or from the focused position at bind time.
 * Running padding animators are tracked per container, so each new change cancels the previous
 * one.
 */
package com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid

import android.animation.ValueAnimator
import android.widget.FrameLayout
import java.util.WeakHashMap
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import Tc.ProgressRecyclerHolder
import app.grid.widget.FilterFocusWidget
import app.recycler.decoration.GridLastColumnDecoration
import app.tv.grid.AdapterFactory
import app.tv.grid.SecurityModeAdapter
import app.ui.binding.FrameLayoutBinding
import units.dpToPx as toPx
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.SecurityModeAdapterItem
import com.ixdezo.tv.ui.main.home.PinnedMenuListener
import com.ixdezo.tv.ui.main.home.PinnedMenuState
import tv.oneplusone.core.ui.tv.recycler.SecurityModeRecyclerView
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import widget.ViewHolderFactory

class SecurityModeRowBinder(
    private val pinnedMenuListener: PinnedMenuListener,
    factory: ViewHolderFactory,
) : ExtendedGridRowBinder(factory) {

    companion object {
        // Focused positions for which the pinned menu is shown
        private val visibleRange = 0..1
    }

    /**
     * Created on first use and then shared by every recycler this binder binds. That sharing is
     * what lets removeItemDecoration find the copy added on an earlier bind.
     */
    private val decoration by lazy { createDecoration() }

    // The padding animator currently running for each container.
    private val paddingAnimators = WeakHashMap<FrameLayout, ValueAnimator>()

    override fun canHandle(item: WidgetPreview): Boolean {
        return item is GridBaseRowPreview.SecurityModeRow<*>
    }

    override fun bind(preview: WidgetPreview, holder: RecyclerView.ViewHolder, position: Int) {
        // canHandle admits only SecurityModeRow, so the wider GridBaseRowPreview<*> cast cannot fail
        // for handled items.
        bindSecurityModeRow(preview as GridBaseRowPreview<*>, holder as ProgressRecyclerHolder, position)
    }

    fun bindSecurityModeRow(
        item: GridBaseRowPreview<*>,
        holder: ProgressRecyclerHolder,
        rowIndex: Int,
    ) {
        super.bind(item, holder, rowIndex)
        // Only the first SecurityModeAdapterItem is used; with none, the grid falls back to two
        // spans and a null list is submitted.
        val securityModePreview = item.items.filterIsInstance<SecurityModeAdapterItem>().firstOrNull()
        // Without a FilterFocusWidget, the missing widget is logged under the adapter key and
        // nothing is bound.
        val adapter: SecurityModeAdapter?
        val widget = gridRowContract.widgets().filterIsInstance<FilterFocusWidget>().lastOrNull()
            ?: return logNullAdapter("SecurityModeAdapterId")

        // Created once and reused on later binds. A stored value of another type becomes null via
        // as? and is logged below.
        if (gridRowContract.adapters()["SecurityModeAdapterId"] == null) {
            adapter = AdapterFactory.createSecurityModeAdapter(widget, gridWidgetContract = gridRowContract.gridWidgetContract)
            gridRowContract.adapters()["SecurityModeAdapterId"] = adapter
        } else {
            adapter = gridRowContract.adapters()["SecurityModeAdapterId"] as? SecurityModeAdapter
        }

        if (adapter == null) {
            logNullAdapter("SecurityModeAdapterId")
            return
        }
        // A holder without a FrameLayoutBinding or list recycler returns quietly, with the adapter
        // already cached.
        val binding = (holder.owner as? FrameLayoutBinding)

        val view = binding?.listRecycler
        if (view == null) return

        view.apply {
            focusablePositionChangedListener = gridRowContract.focusablePositionListener
            // Each visibility change reported by the recycler goes through applyPadding with
            // animation on.
            setMenuVisibilityContract { visible -> toggleMenuVisibility(holder, visible) }
            // In a horizontal GridLayoutManager the span count is the number of rows, so a
            // spanCount of 3 lays items out in three rows. An extra 400 px is laid out on each
            // side.
            val smoothScroller = object : GridLayoutManager(context, securityModePreview?.spanCount ?: 2, GridLayoutManager.HORIZONTAL, false) {
                override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
                    super.calculateExtraLayoutSpace(state, extraLayoutSpace)
                    val spaceSize = 400
                    extraLayoutSpace[0] = spaceSize
                    extraLayoutSpace[1] = spaceSize
                }
            }
            layoutManager = smoothScroller
            outsideFocusSearchListener = gridRowContract.outsideFocusSearchListener(rowIndex)
            setHasFixedSize(true)
            this.adapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
            // Re-adding keeps a single instance of the decoration on the recycler
            runCatching {
                removeItemDecoration(decoration)
                addItemDecoration(decoration)
            }

            // The layout manager set above is handed to the adapter config's callback when one
            // exists.
            gridRowContract.getAdapterConfig().getLayoutManagerCallback()?.let { callback ->
                layoutManager?.let { callback.onLayoutManagerSet(it) }
            }

            this.adapter = adapter
            // Padding and menu state are set from the current focus before the new list is
            // submitted.
            val updatedBinding = holder.owner as? FrameLayoutBinding
            updatedBinding?.listRecycler?.let { recycler ->
                updateFocusPadding(recycler, holder)
            }

            // The unchecked cast treats listAssets as widget previews; with no preview, null is
            // submitted.
            adapter.submitList(securityModePreview?.listAssets as List<WidgetPreview>?)
        }
    }

    /**
     * Converts 102 dp to pixels for the decoration.
     */
    private fun createDecoration() = GridLastColumnDecoration(102.toPx())

    private fun toggleMenuVisibility(holder: ProgressRecyclerHolder, visible: Boolean) {
        applyPadding(visible, holder, true)
    }

    /**
     * Reads the position from the focus listener's currentPosition pair and defaults to 0 when it
     * is absent. Showing is applied at once and hiding is animated. Position 1 is in 0..1, so the
     * padding jumps to the start padding; position 4 is not, so the padding animates to 0.
     */
    private fun updateFocusPadding(view: SecurityModeRecyclerView, holder: ProgressRecyclerHolder) {
        val focusedView = view.focusablePositionChangedListener?.currentPosition()
        val focusedPosition = focusedView?.second ?: 0
        val visible = focusedPosition in visibleRange
        applyPadding(visible, holder, !visible)
    }

    /**
     * Target padding is grid_content_start_padding when visible and 0 otherwise. The return inside
     * runCatching exits applyPadding when the holder has no container. Any other exception is
     * swallowed, which also skips the menu update.
     */
    private fun applyPadding(visible: Boolean, holder: ProgressRecyclerHolder, animate: Boolean) {
        runCatching {
            val binding = (holder.owner as? FrameLayoutBinding)
            val view = binding?.listContainer ?: return
            val startPadding = view.resources.getDimensionPixelOffset(R.dimen.grid_content_start_padding)
            val targetPadding = if (visible) startPadding else 0
            // The old animator is cancelled before paddingStart is read, so a new animation starts
            // from wherever an interrupted one stopped, for example from 20 px on its way to 0.
            paddingAnimators.remove(view)?.cancel()
            val initialPadding = view.paddingStart

            if (animate) {
                val valueAnimator = ValueAnimator.ofInt(initialPadding, targetPadding).apply {
                    duration = 250
                    addUpdateListener { animator -> applyAnimatedPadding(view, animator) }
                }
                // Stored so the next call can cancel it; the weak keys do not keep the container
                // alive.
                paddingAnimators[view] = valueAnimator
                valueAnimator.start()
            } else {
                // Top, end and bottom padding are set to 0 here and in each animation frame.
                view.setPadding(targetPadding, 0, 0, 0)
            }
            // The menu state changes immediately, not when the padding animation ends.
            pinnedMenuListener.setState(if (visible) PinnedMenuState.ShowPinnedMenu else PinnedMenuState.HidePinnedMenu)
        }
    }

    private fun applyAnimatedPadding(view: FrameLayout, animator: ValueAnimator) {
        // animatedValue is an Int because the animator was built with ofInt.
        view.setPadding(animator.animatedValue as Int, 0, 0, 0)
    }

}
