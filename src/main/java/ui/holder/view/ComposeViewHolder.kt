/*
 * Holder that pairs an optional compose binding with a root view supplied separately from it.
 */
package ui.holder.view

import android.view.View
import app.ui.compose.ComposeBinding

class ComposeViewHolder(
    binding: ComposeBinding?,
    rootView: View
) : BaseViewHolder<ComposeBinding>(binding, rootView)
