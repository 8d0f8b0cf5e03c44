/*
 * Creates a LiveOrRecordViewHolder from the LiveOrRecordRowBinding row layout and gives the holder
 * the binding and its root view.
 */
package app.ui.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.liveorrecord.LiveOrRecordViewHolder
import app.ui.rowbinding.LiveOrRecordRowBinding
import widget.ViewHolderFactory

class LiveOrRecordViewHolderFactory : ViewHolderFactory {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): LiveOrRecordViewHolder {
        // A new row is inflated on each call and is not attached to the parent here.
        val binding = LiveOrRecordRowBinding.inflate(inflater, parent, false)
        return LiveOrRecordViewHolder(binding, binding.root)
    }
}
