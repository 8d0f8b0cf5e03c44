package ui.recycler

import T2.a_2
import android.view.View

/**
 * Adds nothing; the binding is passed on as OwnedViewHolder's owner.
 */
abstract class BaseViewHolder(
    binding: a_2?,
    rootView: View
) : OwnedViewHolder(binding, rootView)
