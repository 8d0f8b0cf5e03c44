/*
 * Builds the DiffUtil callback the filter adapter hands to its base, deciding which filter
 * previews are the same item and whether a matched one needs rebinding. Both checks first require
 * the same runtime class.
 */
package peltavio.adapter

import androidx.recyclerview.widget.DiffUtil
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview

object FilterPreviewDiffCallback {
    fun createDiffCallback(): DiffUtil.ItemCallback<SportEventBasePreview.FilterBasePreview> {
        return object : DiffUtil.ItemCallback<SportEventBasePreview.FilterBasePreview>()  {
            // Items of the same class match; filter previews must also share an id.
            override fun areItemsTheSame(oldItem: SportEventBasePreview.FilterBasePreview,
                                         newItem: SportEventBasePreview.FilterBasePreview): Boolean {
                // Two EmptyFilterPreview items always match because only FilterPreview pairs
                // compare ids; for example, FilterPreview items with ids 3 and 3 match even if
                // their names differ.
                return (oldItem::class.java.name == newItem::class.java.name)
                        &&
                        (oldItem !is SportEventBasePreview.FilterBasePreview.FilterPreview ||
                                newItem !is SportEventBasePreview.FilterBasePreview.FilterPreview ||
                                oldItem.id == newItem.id)
            }

            /**
             * Toggling isSelected alone, say from false to true on id 3, makes this false, so the
             * row is rebound with the new state.
             */
            override fun areContentsTheSame(oldItem: SportEventBasePreview.FilterBasePreview,
                                            newItem: SportEventBasePreview.FilterBasePreview): Boolean {
                return (oldItem::class.java.name == newItem::class.java.name)
                        &&
                        (oldItem !is SportEventBasePreview.FilterBasePreview.FilterPreview ||
                                (newItem !is SportEventBasePreview.FilterBasePreview.FilterPreview ||
                                        (oldItem.id == newItem.id
                                                && oldItem.name == newItem.name
                                                && oldItem.isSelected == newItem.isSelected)))
            }
        }
    }
}
