/*
 * Presents ButtonItem entries in a leanback row as single buttons that report clicks through the
 * constructor callback. Each holder remembers its item so that the click listener can pass it on,
 * and unbinding detaches the listener.
 */
package tv.ui.presenter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.ui.binding.ButtonOnlyBinding
import com.ixdezo.tv.ui.profile.subscription.details.model.ButtonItem

class ButtonPresenter(
    private val onButtonClickCallback: (ButtonItem) -> Unit
) : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val binding = ButtonOnlyBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ButtonViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder?, item: Any?) {
        // Any other item or holder type is skipped silently, which leaves the view as it was.
        if (item !is ButtonItem || viewHolder !is ButtonViewHolder) {
            return
        }

        // A text resource takes precedence over the plain text
        with(viewHolder.binding.button) {
            text = item.textResId?.run {
                viewHolder.view.context.getString(this)
            } ?: item.text
        }

        viewHolder.item = item
        // The listener reads the holder's item when the click happens, so it reports the most
        // recently bound item.
        viewHolder.binding.button.setOnClickListener {
            viewHolder.item?.let { onButtonClickCallback(it) }
        }
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {
        (viewHolder as? ButtonViewHolder)?.apply {
            binding.button.setOnClickListener(null)
        }
    }

    inner class ButtonViewHolder(val binding: ButtonOnlyBinding) : Presenter.ViewHolder(binding.root) {
        var item: ButtonItem? = null
    }

}
