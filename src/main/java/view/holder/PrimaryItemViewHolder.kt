/*
 * Passes a nullable IncludedCardBinding and its root view unchanged to ContentGroupHolder.
 */
package view.holder

import ui.holder.content.ContentGroupHolder
import android.view.View
import app.ui.binding.IncludedCardBinding

class PrimaryItemViewHolder(binding: IncludedCardBinding?, rootView: View) : ContentGroupHolder(binding, rootView)
