package filter

import androidx.leanback.widget.Presenter
import app.ui.binding.ImageTextItemBinding

/** A filter chip's holder, keeping the chip's binding. */
class FilterViewHolder(val binding: ImageTextItemBinding) : Presenter.ViewHolder(binding.root)
