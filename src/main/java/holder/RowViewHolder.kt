/*
 * Wraps an EventPreviewBinding so its root backs a RootViewHolder.
 */
package holder

import databinding.EventPreviewBinding
import app.ui.holder.RootViewHolder

class RowViewHolder(
    binding: EventPreviewBinding,
) : RootViewHolder(binding, binding.root)
