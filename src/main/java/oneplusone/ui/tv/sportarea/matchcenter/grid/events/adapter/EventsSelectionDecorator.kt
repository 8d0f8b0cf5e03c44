/*
 * Styles event rows in the match-center grid when the row selection moves onto them, and supplies
 * the matching undo step. createUnselectAction picks a branch by holder type. Sport-event and
 * no-team holders get selected content and side-frame drawables. Regular-event holders get one of
 * two preview frames highlighted according to the adapter's selectionState. Any other holder gets
 * a no-op callback. Each branch returns a reference to the matching unselect function, so the
 * caller can restore the holder later, and all transparent frames share the one
 * transparentBackground drawable.
 */
package oneplusone.ui.tv.sportarea.matchcenter.grid.events.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import sportevent.databinding.RegularEventBinding
import sportevent.databinding.SportEventsBinding
import sportevent.databinding.SportEventsWithoutTeamBinding
import ui.tv.decoration.RowSelectionDecoration
import ui.tv.decoration.PeltaVioEventAdapter as PeltaVioEventItemAdapter
import sportevent.preview.holders.RegularEventViewHolder as RegularEventItemViewHolder
import sportevent.preview.holders.SportEventsViewHolder as SportEventItemViewHolder
import sportevent.preview.holders.SportEventsWithoutTeamViewHolder as SportNoTeamEventItemViewHolder
import resources.R

class EventsSelectionDecorator(
    rowProvider: () -> Int
) : RowSelectionDecoration(rowProvider) {

    /**
     * One drawable instance is assigned to every frame that selectRowItem and unselectRowItem
     * clear, rather than a new one per frame.
     */
    private var transparentBackground = ColorDrawable(Color.TRANSPARENT)


    // Applies the selected look right away and returns the callback that undoes it
    override fun createUnselectAction(
        viewHolder: RecyclerView.ViewHolder,
        parent: RecyclerView,
        position: Int
    ): (RecyclerView.ViewHolder) -> Unit = when (viewHolder) {

        is SportEventItemViewHolder -> {
            // The returned reference is cast to a ViewHolder callback, so it must be invoked with
            // the same holder type this branch matched.
            onSelectedStateBackgroundSportEvent(viewHolder.binding)
            ::onUnselectedStateBackgroundSportEvent as (RecyclerView.ViewHolder) -> Unit
        }

        is SportNoTeamEventItemViewHolder -> {
            onSelectedStateBackgroundNoTeamEvent(viewHolder.binding)
            ::onUnselectedStateBackgroundNoTeamEvent as (RecyclerView.ViewHolder) -> Unit
        }

        is RegularEventItemViewHolder -> {
            // Regular events need the parent, because which preview frame to highlight comes from
            // its adapter.
            selectRowItem(viewHolder.binding, parent)
            ::unselectRowItem as (RecyclerView.ViewHolder) -> Unit
        }

        else -> { { _: RecyclerView.ViewHolder -> } }
    }


    fun onSelectedStateBackgroundSportEvent(view: SportEventsBinding) {
        view.content.setBackgroundResource(R.drawable.selectedBackground)
        view.frame.setBackgroundResource(R.drawable.selectedSideBackground)
    }


    /**
     * Uses the same drawables as the sport-event variant; only the binding type differs.
     */
    fun onSelectedStateBackgroundNoTeamEvent(view: SportEventsWithoutTeamBinding) {
        view.content.setBackgroundResource(R.drawable.selectedBackground)
        view.frame.setBackgroundResource(R.drawable.selectedSideBackground)
    }


    /**
     * The unselect functions take the holder rather than its binding, so they fit the ViewHolder
     * callback shape that createUnselectAction returns.
     */
    fun onUnselectedStateBackgroundNoTeamEvent(view: SportNoTeamEventItemViewHolder) {
        val binding = view.binding
        binding.content.setBackgroundResource(R.drawable.unselectedBackground)
        binding.frame.setBackgroundResource(R.drawable.unselectedSideBackground)
    }


    fun onUnselectedStateBackgroundSportEvent(view: SportEventItemViewHolder) {
        val binding = view.binding
        binding.content.setBackgroundResource(R.drawable.unselectedBackground)
        binding.frame.setBackgroundResource(R.drawable.unselectedSideBackground)
    }


    fun selectRowItem(view: RegularEventBinding, parent: RecyclerView) {
        // The parent's adapter must be a PeltaVioEventItemAdapter, or this cast throws.
        // selectionState picks the frame: with 1, the first frame is hidden and transparent while
        // the second is shown with selectedRowBackground; a value other than 0 or 1 hides both.
        val callback = parent.adapter as PeltaVioEventItemAdapter

        // Index 0 is the first preview frame and index 1 the second, and each is matched against
        // selectionState.
        listOf(view.peltaVioFirstPreview.frame, view.peltaVioSecondPreview.frame).forEachIndexed { index, frameLayout ->

            frameLayout.isVisible = callback.selectionState == index
            frameLayout.background = when (callback.selectionState == index) {
                true -> ResourcesCompat.getDrawable(
                    frameLayout.resources, R.drawable.selectedRowBackground, null
                )
                false -> transparentBackground
            }
        }
    }

    /**
     * Only backgrounds are reset here; the visibility set by selectRowItem stays, so the frame
     * shown at selection remains visible but transparent.
     */
    fun unselectRowItem(view: RegularEventItemViewHolder) {

        val binding = view.binding

        listOf(binding.peltaVioFirstPreview.frame, binding.peltaVioSecondPreview.frame).forEach {
            it.background = transparentBackground
        }
    }

}
