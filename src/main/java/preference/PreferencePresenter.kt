package preference

import android.view.ViewGroup
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.asLiveData
import option.TitledItem

/** Shows a PreferenceItem as a card titled with the setting's current choice, kept up to date while the attached owner lives. */
class PreferencePresenter : Presenter() {
    private var owner: LifecycleOwner? = null

    fun attach(owner: LifecycleOwner) {
        this.owner = owner
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(ImageCardView(parent.context))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val card = viewHolder.view as ImageCardView
        val handler = (item as PreferenceItem).handler
        card.setTitleText(titleOf(card, handler.defaultValue))
        owner?.let { handler.observeValue().asLiveData().observe(it) { value -> card.setTitleText(titleOf(card, value)) } }
    }

    private fun titleOf(card: ImageCardView, value: Any?): String = when (value) {
        is TitledItem -> value.title ?: if (value.titleRes > 0) card.resources.getString(value.titleRes) else value.id
        else -> value?.toString().orEmpty()
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as ImageCardView).setTitleText(null)
    }
}
