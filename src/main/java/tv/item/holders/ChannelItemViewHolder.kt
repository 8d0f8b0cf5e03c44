package tv.item.holders

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import app.ui.binding.ChannelKeypadBinding
import click.ClickListener
import app.ui.focus.FocusListener
import ui.recycler.BaseViewHolder
import asset.AssetActionListener

class ChannelItemViewHolder(
    keypadBinding: ChannelKeypadBinding?,
    rootView: View
) : BaseViewHolder(keypadBinding, rootView) {


    var clickListener: ClickListener? = null
    var focusListener: FocusListener? = null
    var keyListener: AssetActionListener? = null

    /**
     * Drops every listener on the holder, the root view and the keypad buttons, so a recycled
     * holder keeps no callbacks from its previous item.
     */
    override fun unbind() {
        clickListener = null
        focusListener = null
        keyListener = null
        itemView.onFocusChangeListener = null
        itemView.setOnClickListener(null)
        clearButtonListeners()
    }

    /**
     * Empty when there is no keypad binding. The order is fixed as written, not numeric.
     */
    fun getButtons() = (binding as ChannelKeypadBinding?)?.keypad?.run {
        listOf(
            this.btn7,
            this.btn8,
            this.btn4,
            this.btn5,
            this.btn3,
            this.btn2,
            this.btn6,
            this.btn1,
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
