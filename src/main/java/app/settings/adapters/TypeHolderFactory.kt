/*
 * Creates type rows for the settings list by inflating the settings item layout, without attaching
 * it to the parent, and wrapping it in a TypeViewHolder.
 */
package app.settings.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import bindings.ItemSettingsBinding
import viewholders.TypeViewHolder
import widget.ViewHolderFactory

class TypeHolderFactory : ViewHolderFactory {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, attachToRoot: Boolean): TypeViewHolder {
        val viewBinding = ItemSettingsBinding.inflate(inflater, parent, false)
        return TypeViewHolder(viewBinding)
    }
}
