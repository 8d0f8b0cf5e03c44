/*
 * Channel-row holder over a DividerItemBinding that clears its listeners on unbind.
 */
package epg.viewholder

import android.view.View
import app.ui.binding.DividerItemBinding

class SecondaryViewHolder(binding: DividerItemBinding?, rootView: View) : BaseChannelViewHolder(binding, rootView)
