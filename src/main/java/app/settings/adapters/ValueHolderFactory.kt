/*
 * Creates value rows for the settings list by inflating the same settings item layout used for
 * type rows and wrapping it in a ValueViewHolder.
 */
package app.settings.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import bindings.ItemSettingsBinding
import viewholders.ValueViewHolder
import widget.ViewHolderFactory

class ValueHolderFactory : ViewHolderFactory {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, attachToRoot: Boolean): ValueViewHolder {
        val viewBinding = ItemSettingsBinding.inflate(inflater, parent, false)
        return ValueViewHolder(viewBinding)
    }
}
