/*
 * Holder that pairs an optional item binding with a root view supplied separately from it.
 */
package ui.holder.view

import android.view.View
import app.ui.binding.ItemBinding

class ViewHolder(
    binding: ItemBinding?,
    rootView: View
) : BaseViewHolder<ItemBinding>(binding, rootView)
