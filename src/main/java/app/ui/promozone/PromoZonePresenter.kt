/*
 * Binds promo-zone previews in a TV widget list, handing the carousel recycler and button to
 * PromozoneManager, which keeps the current position in progress. D-pad left and right on the row
 * step that position, and left at the first promo passes focus to the enclosing list. View holders
 * come from the injected factory.
 */
package app.ui.promozone

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.grid.widget.TvWidgetAdapter
import app.tv.focus.findAncestor
import app.tv.holder.RootLayoutHolder
import app.ui.binding.ContentBinding2
import app.ui.recycler.FocusAwareRecyclerView
import com.ixdezo.tv.ui.main.grid.adapters.items.PromoZonePreview
import com.ixdezo.tv.ui.main.image_helper.PromozoneManager
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import ui.recycler.OwnedViewHolder
import ui.recycler.WidgetPreviewBinder
import widget.ViewHolderFactory

class PromoZonePresenter(
    private val factory: ViewHolderFactory,
    private val promozoneManager: PromozoneManager
) : WidgetPreviewBinder(), ViewHolderFactory {

    override fun canHandle(item: WidgetPreview) = item is PromoZonePreview

    /**
     * Only reached for items canHandle accepted; the holder cast assumes the injected factory
     * builds RootLayoutHolder.
     */
    override fun bindPreview(preview: WidgetPreview, holder: OwnedViewHolder, position: Int) {
        bindPromoZone(preview as PromoZonePreview, holder as RootLayoutHolder, position)
    }

    fun bindPromoZone(item: PromoZonePreview, holder: RootLayoutHolder, position: Int) {
        // A null owner skips binding; an owner of another type throws ClassCastException.
        val binding = holder.owner as ContentBinding2? ?: return
        // Forces full width whatever params the holder was created with.
        holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }

        promozoneManager.bindViews(binding.recyclerView, binding.button)
        binding.root.setOnKeyListener { _, _, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (event.keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        // At progress 0 the key falls through to the list's focus search and then
                        // returns false, leaving the event unconsumed.
                        if (promozoneManager.progress > 0) {
                            promozoneManager.onPreviousClicked()
                            return@setOnKeyListener true
                        }
                        // No previous promo: let the enclosing list move focus to the left
                        val recyclerView = binding.root.findAncestor { it is FocusAwareRecyclerView } as FocusAwareRecyclerView
                        recyclerView.outsideFocusSearchListener?.focusSearch(null, View.FOCUS_LEFT)
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        // Right is always consumed; whether the last promo wraps is left to
                        // PromozoneManager.
                        promozoneManager.onNextClicked()
                        return@setOnKeyListener true
                    }
                }
            }
            false
        }

        val adapter = TvWidgetAdapter(item.dotsCount)
        binding.recyclerView.adapter = adapter
        binding.indicator.d(binding.recyclerView)
        // Restoring scroll and title from the manager keeps a recycled holder on the current
        // promo.
        binding.recyclerView.scrollToPosition(promozoneManager.progress)
        binding.button.text = promozoneManager.currentTitle
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, attached: Boolean): RootLayoutHolder {
        return factory.createViewHolder(inflater, parent, attached) as RootLayoutHolder
    }
}
