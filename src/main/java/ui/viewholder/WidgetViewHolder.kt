/*
 * Card view holder for CardContainerBinding, inheriting CardViewHolder's listener-clearing unbind.
 */
package ui.viewholder

import android.view.View
import app.ui.binding.CardContainerBinding

class WidgetViewHolder(binding: CardContainerBinding?, rootView: View) :
    CardViewHolder(binding, rootView)
