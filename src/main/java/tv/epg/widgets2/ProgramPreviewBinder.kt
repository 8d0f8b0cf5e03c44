/*
 * Binds program previews to their row holders according to catch-up state. bindProgramPreview
 * resets the live indicators, cancels any progress update still pending from the row's previous
 * item, dispatches to one state branch, then sets title and time. Progress width is a percentage
 * of the row width. When the row is not yet measured, the update is posted and the Runnable is
 * kept in the progress view's tag so a later bind can cancel it.
 */
package tv.epg.widgets2

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.android.domain.model.live.epg.CatchupState
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.live.control.LiveStateHolder
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview
import holder.ProgramHolder
import widget.ViewHolderFactory
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

class ProgramPreviewBinder(
    factory: ViewHolderFactory,
    private val playingProgramProgressTracker: LiveStateHolder
) : DelegatingHolderFactory(factory) {
    /**
     * The casts in bind depend on this accepting only ProgramPreview.
     */
    override fun canHandle(item: WidgetPreview): Boolean {
        return item is EpgBasePreview.ProgramBasePreview.ProgramPreview
    }

    @Suppress("UNCHECKED_CAST")
    override fun bind(
        preview: WidgetPreview,
        viewHolder: RecyclerView.ViewHolder,
        position: Int
    ) {
        bindProgramPreview(
            item = preview as EpgBasePreview.ProgramBasePreview.ProgramPreview,
            holder = viewHolder as ProgramHolder,
            position = position
        )
    }

    fun bindProgramPreview(
        item: EpgBasePreview.ProgramBasePreview.ProgramPreview,
        holder: ProgramHolder,
        position: Int
    ) {
        // Holders are recycled, so indicators are reset here and only bindInLiveState shows them
        // again.
        holder.binding.inLiveTextIndicator.isVisible = false
        holder.binding.inLiveRedDotIndicator.isVisible = false
        // A progress update deferred for the row's previous program must not run on this one.
        (holder.binding.programProgress.tag as? Runnable)?.let { holder.binding.root.removeCallbacks(it) }
        holder.binding.programProgress.tag = null
        // Each branch sets actionButton and progress visibility itself, so no stale value survives
        // a rebind.
        when (item.catchupState) {
            CatchupState.IN_LIVE -> bindInLiveState(holder, item)
            CatchupState.AVAILABLE -> bindAvailableState(holder, item)
            CatchupState.NOT_AVAILABLE -> bindNotAvailableState(holder)
        }
        holder.binding.apply {
            infoView.text = item.title
            footerView.text = item.formattedTime
            root.clipToOutline = true
        }
    }

    private fun bindInLiveState(
        holder: ProgramHolder,
        item: EpgBasePreview.ProgramBasePreview.ProgramPreview
    ) {
        // Live progress comes from the item, whereas the playing catch-up program takes it from
        // the live state holder.
        updateProgressBar(holder, item.progressPercent)
        holder.binding.apply {
            inLiveTextIndicator.isVisible = true
            inLiveRedDotIndicator.isVisible = true
            actionButton.setBackgroundResource(R.drawable.bg_live)
            actionButton.isVisible = item.channelAdditionalInfo.isCatchupAvailable
        }
    }

    private fun bindAvailableState(
        holder: ProgramHolder,
        item: EpgBasePreview.ProgramBasePreview.ProgramPreview
    ) {
        // Without catch-up on the channel, button and progress are hidden whatever
        // isPlayingProgram says.
        if (item.channelAdditionalInfo.isCatchupAvailable) {
            if (item.isPlayingProgram) {
                updateProgressBar(holder, playingProgramProgressTracker.getProgressPercent())
                holder.binding.actionButton.setBackgroundResource(R.drawable.bg_catchup_in_progress)
            } else {
                holder.binding.actionButton.setBackgroundResource(R.drawable.bg_catchup_available)
                holder.binding.programProgress.isVisible = false
            }
            holder.binding.actionButton.isVisible = true
        } else {
            holder.binding.programProgress.isVisible = false
            holder.binding.actionButton.isVisible = false
        }
    }

    private fun bindNotAvailableState(holder: ProgramHolder) {
        holder.binding.apply {
            actionButton.isVisible = false
            programProgress.isVisible = false
        }
    }

    /**
     * progress is a percentage; for example, 40 on a 500 px row gives a 200 px bar. The bar is
     * shown only once its width is set.
     */
    private fun updateProgressBar(holder: ProgramHolder, progress: Long) {
        val binding = holder.binding
        val update: () -> Unit = update@{
            val params = binding.programProgress.layoutParams
            params.width = calculateProgressWidth(binding.root.width, progress)
            binding.programProgress.layoutParams = params
            binding.programProgress.isVisible = true
        }
        // The row width is unknown until it has been laid out, so defer until then.
        binding.root.let { view ->
            if (view.width == 0) {
                val task = Runnable { update() }
                // Stored so the next bindProgramPreview on this holder can remove the task before
                // it runs.
                binding.programProgress.tag = task
                view.post(task)
            } else update()
        }
    }

    /**
     * Multiplying first keeps precision: 37 * 1000 / 100 = 370, while dividing 37 by 100 first
     * would give 0.
     */
    private fun calculateProgressWidth(width: Int, progress: Long): Int =
        (progress * width / 100).toInt()
}
