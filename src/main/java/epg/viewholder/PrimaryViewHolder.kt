/*
 * Channel-row holder over a MenuItemBinding that clears its listeners on unbind.
 */
package epg.viewholder

import android.view.View
import app.ui.binding.MenuItemBinding

class PrimaryViewHolder(binding: MenuItemBinding?, rootView: View) : BaseChannelViewHolder(binding, rootView)
