/*
 * Holds one channel row, its click, focus and key listeners, and access to its keypad buttons.
 * getButtons finds the buttons through owner, either as an AssetInfoBinding's keypad list or as
 * eight named buttons of a ChannelKeypadBinding. unbind drops the stored listeners and clears the
 * item view's listeners and every button's listeners, so a recycled holder keeps no callbacks.
 */
package tv.item.holders

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import app.ui.binding.ChannelKeypadBinding
import click.ClickListener
import databinding.AssetInfoBinding
import app.ui.focus.FocusListener
import ui.recycler.BaseViewHolder
import app.asset.listener.AssetActionListener

class ChannelItemViewHolder(
    keypadBinding: ChannelKeypadBinding?,
    rootView: View
) : BaseViewHolder(keypadBinding, rootView) {


    /**
     * Set from outside and reset to null in unbind.
     */
    var clickListener: ClickListener? = null
    var focusListener: FocusListener? = null
    var keyListener: AssetActionListener? = null

    override fun unbind() {
        clickListener = null
        focusListener = null
        keyListener = null
        itemView.onFocusChangeListener = null
        itemView.setOnClickListener(null)
        clearButtonListeners()
    }

    /**
     * The list keeps the written order (7, 8, 4, 5, 3, 2, 6, 1), not numeric order. A null owner
     * gives an empty list, but a non-null owner of another type makes the ChannelKeypadBinding
     * cast throw.
     */
    fun getButtons() = (owner as? AssetInfoBinding)?.keypad?.buttons ?: (owner as ChannelKeypadBinding?)?.keypad?.run {
        listOf(
            this.keyButton7,
            this.keyButton8,
            this.keyButton4,
            this.keyButton5,
            this.keyButton3,
            this.keyButton2,
            this.keyButton6,
            this.keyButton1,
        )
    } ?: listOf()

    fun clearButtonListeners() {
        getButtons().forEach { button ->
            button.setOnClickListener(null)
            button.onFocusChangeListener = null
            button.setOnKeyListener(null)
        }
    }
}
