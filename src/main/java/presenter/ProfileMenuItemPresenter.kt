/*
 * Shows a profile row's items as centred, focusable text views. Each bind sets the text, and each
 * unbind clears it.
 */
package presenter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import profile.menu.ProfileMenuItem

/** Presents one item of a profile row: its title, focusable. */
class ProfileMenuItemPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(TextView(parent.context).apply {
            // Focusable in both modes, so remote navigation can land on the item.
            isFocusable = true
            isFocusableInTouchMode = true
            gravity = Gravity.CENTER
        })

    /**
     * A ProfileMenuItem shows its title. Other items show their toString, and a null item shows an
     * empty text.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        (viewHolder.view as TextView).text = (item as? ProfileMenuItem)?.title ?: item?.toString().orEmpty()
    }

    /**
     * Clearing the text keeps a recycled view from showing a stale title.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as TextView).text = null
    }
}
