/*
 * Creates and binds the cells of the EPG program row. A placeholder item gets a ChannelViewHolder
 * that is left unbound, and an available item gets a ProgramViewHolder filled according to its
 * catchup state. bindProgramItem first hides the progress bar and the live indicator, then a
 * state-specific binder sets the icon and the progress, and finally the title and description are
 * written. The progress bar's width is a percentage of the cell's root width, and it is set after
 * layout if the root has not been measured yet.
 */
package com.ixdezo.tv.ui.live.new_epg.grid.programs.adapter.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.tv.R
import com.ixdezo.android.domain.model.live.epg.CatchupState
import com.ixdezo.tv.ui.live.control.LiveControlHost
import hn.EpgGridBaseAdapter.ChannelViewHolder
import hn.EpgGridBaseAdapter.ProgramViewHolder
import lf.BaseWidget
import com.ixdezo.tv.databinding.EpgChannelItemBinding
import com.ixdezo.tv.databinding.EpgProgramItemBinding
import sd.Item
import channellist.ChannelListItems.ProgramItem
import channellist.ChannelListItems.ProgramItem.AvailableProgramItem
import channellist.ChannelListItems.ProgramItem.PlaceholderProgramItem

class EpgProgramWidget(
    private val liveControl: LiveControlHost
) : BaseWidget() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View types come from getViewTypeFor, so an unknown value means the type constants and
        // that method have drifted apart.
        return when (viewType) {
            PLACEHOLDER_PROGRAM -> ChannelViewHolder(EpgChannelItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            AVAILABLE_PROGRAM -> ProgramViewHolder(EpgProgramItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> throw IllegalArgumentException("Unknown view type")
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: Item, position: Int) {
        // Any item that is not a ProgramItem fails this cast with a ClassCastException.
        bindViewHolder(viewHolder, item as ProgramItem, position)
    }

    override fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) {
    }

    override fun getItemViewType(item: Item, position: Int): Int {
        return getViewTypeFor(item as ProgramItem, position)
    }

    /**
     * Checks that the holder type matches the item type and throws on a mismatch. A placeholder in
     * a ChannelViewHolder passes the check, and nothing is bound to it.
     */
    fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, programItem: ProgramItem, position: Int) {
        if (viewHolder is ProgramViewHolder) {
            if (programItem is AvailableProgramItem) {
                bindProgramItem(viewHolder, programItem, position)
            } else {
                throw IllegalArgumentException(
                    "Illegal initItemView EpgContentGroupWidget ${programItem.javaClass.canonicalName} in ProgramsViewHolder"
                )
            }
        } else if (viewHolder is ChannelViewHolder) {
            if (programItem !is PlaceholderProgramItem) {
                throw IllegalArgumentException(
                    "Illegal initItemView EpgContentGroupWidget ${programItem.javaClass.canonicalName} in ProgramsViewHolder"
                )
            }
        }
    }

    fun getViewTypeFor(programItem: ProgramItem, position: Int): Int {
        // The when has no else, so it covers every ProgramItem subtype; a new subtype would not
        // compile until it is mapped here.
        return when (programItem) {
            is AvailableProgramItem -> AVAILABLE_PROGRAM
            is PlaceholderProgramItem -> PLACEHOLDER_PROGRAM
        }
    }

    private fun bindProgramItem(viewHolder: ProgramViewHolder, item: AvailableProgramItem, position: Int) {
        with(viewHolder.binding) {
            // A reset is needed because a recycled holder may still show these views from an
            // earlier IN_LIVE binding.
            pbCatchUpProgress.visibility = View.GONE
            liveIndicator.visibility = View.GONE
        }

        // Any other CatchupState value leaves ivProgramType and tvProgress as the previous binding
        // left them.
        when (item.catchupState) {
            CatchupState.IN_LIVE -> bindInLive(viewHolder, item, position)
            CatchupState.AVAILABLE -> bindAvailable(viewHolder, item, position)
            CatchupState.NOT_AVAILABLE -> bindNotAvailable(viewHolder, item, position)
            else -> Unit
        }

        with(viewHolder.binding) {
            tvProgramName.text = item.title
            tvProgramDescription.text = item.description

            // Clips the children to the root's outline, so the progress bar follows the shape of
            // the background.
            root.clipToOutline = true
        }
    }

    private fun bindInLive(
        viewHolder: ProgramViewHolder,
        item: AvailableProgramItem,
        position: Int
    ) {
        // A live program uses its own progress value, while a playable available program uses
        // liveControl.liveProgress().
        showProgressProgram(viewHolder, item.progress)
        with(viewHolder.binding) {
            pbCatchUpProgress.visibility = View.VISIBLE
            liveIndicator.visibility = View.VISIBLE
            ivProgramType.setBackgroundResource(R.drawable.ic_live)
            // When availability is disabled, only the type icon is hidden; the live indicator and
            // the progress bar stay visible.
            ivProgramType.visibility = if (!item.availability.isEnabled) View.GONE else View.VISIBLE
        }
    }

    private fun bindAvailable(viewHolder: ProgramViewHolder, item: AvailableProgramItem, position: Int) {
        if (item.availability.isEnabled) {
            if (item.isPlayable) {
                // The progress shown for a playable catchup program comes from the live control,
                // not from the item.
                showProgressProgram(viewHolder, liveControl.liveProgress())
                viewHolder.binding.ivProgramType.setBackgroundResource(R.drawable.ic_play_round)
            } else {
                viewHolder.binding.ivProgramType.setBackgroundResource(R.drawable.ic_replay)
                // A program that is not playable shows the replay icon without any progress bar.
                viewHolder.binding.tvProgress.visibility = View.GONE
            }
            viewHolder.binding.ivProgramType.visibility = View.VISIBLE
        } else {
            viewHolder.binding.tvProgress.visibility = View.GONE
            viewHolder.binding.ivProgramType.visibility = View.GONE
        }
    }

    private fun bindNotAvailable(
        viewHolder: ProgramViewHolder,
        item: AvailableProgramItem,
        position: Int
    ) {
        with(viewHolder.binding) {
            ivProgramType.visibility = View.GONE
            tvProgress.visibility = View.GONE
        }
    }

    private fun showProgressProgram(viewHolder: ProgramViewHolder, progress: Long) {
        viewHolder.binding.apply {
            // One lambda serves both the immediate path and the deferred path, so both apply the
            // same width and visibility.
            val calculateProgressFunc = {
                val layoutParams = tvProgress.layoutParams
                layoutParams.width = percentToWidth(root.width, progress)
                tvProgress.layoutParams = layoutParams
                tvProgress.visibility = View.VISIBLE
            }

            // Root not measured yet: defer until it has been laid out
            if (root.width == 0) {
                // post queues the lambda on the view's message queue, so it runs after the pending
                // layout, when root.width is known.
                root.post(calculateProgressFunc)
            } else {
                calculateProgressFunc()
            }
        }
    }

    private fun percentToWidth(parentWidth: Int, percent: Long): Int {
        // Multiplying before dividing keeps integer precision: 40 percent of a 300 px root is
        // 12000 / 100 = 120 px.
        return ((percent * parentWidth) / 100).toInt()
    }

    companion object {
        /**
         * These values exist only inside this widget; they link onCreateViewHolder to
         * getViewTypeFor.
         */
        private const val PLACEHOLDER_PROGRAM = 0
        private const val AVAILABLE_PROGRAM = 1
    }
}
