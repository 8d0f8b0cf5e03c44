/*
 * Wraps a PosterBinding so its root view backs a RootViewHolder.
 */
package holder

import databinding.PosterBinding
import app.ui.holder.RootViewHolder

class PosterViewHolder(
    binding: PosterBinding,
) : RootViewHolder(binding, binding.root)
