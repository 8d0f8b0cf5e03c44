/*
 * Concrete layout holder for a loading-item binding, using the binding's root as its item view.
 */
package ui.holder.layout

import app.ui.binding.LoadingItemBinding

class ProgressBindingHolder(
    private val layout: LoadingItemBinding
) : BaseLayoutHolder<LoadingItemBinding>(layout, layout.root)
