/*
 * Card view holder for ActionBinding, inheriting CardViewHolder's listener-clearing unbind.
 */
package ui.viewholder

import android.view.View
import widget.binding.ActionBinding

class ActionViewHolder(binding: ActionBinding?, rootView: View) : CardViewHolder(binding, rootView)
