/*
 * Creates a ProgressBindingHolder around a newly inflated loading item layout, which is inflated
 * unattached regardless of attachToParent.
 */
package epg.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.LoadingItemBinding
import ui.holder.layout.ProgressBindingHolder
import widget.ViewHolderFactory

class LoadingHolderFactory : ViewHolderFactory {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ProgressBindingHolder {
        return ProgressBindingHolder(LoadingItemBinding.inflate(inflater, parent, false))
    }
}
