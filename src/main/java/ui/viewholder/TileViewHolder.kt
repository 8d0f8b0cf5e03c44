/*
 * Card view holder for CardProgressBinding2, inheriting CardViewHolder's listener-clearing unbind.
 */
package ui.viewholder

import android.view.View
import app.ui.binding.CardProgressBinding2

class TileViewHolder(binding: CardProgressBinding2?, rootView: View) :
    CardViewHolder(binding, rootView)
