/*
 * Shows each setting as a card. The card's title comes from the setting's store key, and its text
 * starts as the default choice's title. While an owner is attached, the setting's stored value
 * flow then replaces that text. The presenter keeps one removal action per view holder, so
 * rebinding or unbinding a holder detaches the observer of its previous item.
 */
package preference

import android.view.ViewGroup
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import com.ixdezo.tv.R
import option.TitledItem

/** Shows a PreferenceItem as a card titled with what the setting sets, over its current choice, kept up to date while the attached owner lives. */
class PreferencePresenter : Presenter() {
    /**
     * Stays null until attach is called. Cards bound before then show only the default choice and
     * never update.
     */
    private var owner: LifecycleOwner? = null
    /**
     * Maps each view holder to the action that removes its current observer.
     */
    private val removals = mutableMapOf<ViewHolder, () -> Unit>()

    fun attach(owner: LifecycleOwner) {
        this.owner = owner
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(ImageCardView(parent.context))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val card = viewHolder.view as ImageCardView
        val handler = (item as PreferenceItem).handler
        // A key missing from names leaves the card with no title.
        card.setTitleText(names[item.getKey()]?.let(card.resources::getString))
        card.setContentText(titleOf(card, handler.defaultValue))
        // A recycled holder may still observe its previous setting's flow. Without this removal,
        // that old flow would keep writing into the card.
        removals.remove(viewHolder)?.invoke()
        owner?.let {
            // A new LiveData is made at each bind. It collects the flow only while the owner keeps
            // it active.
            val data = handler.observeValue().asLiveData()
            val observer = Observer<Any?> { value -> card.setContentText(titleOf(card, value)) }
            data.observe(it, observer)
            removals[viewHolder] = { data.removeObserver(observer) }
        }
    }

    /**
     * For a TitledItem, title comes first, then the string behind a positive titleRes, then id.
     * For example, a null title with titleRes 0 shows the id. Other values show as text, and null
     * shows as "".
     */
    private fun titleOf(card: ImageCardView, value: Any?): String = when (value) {
        is TitledItem -> value.title ?: if (value.titleRes > 0) card.resources.getString(value.titleRes) else value.id
        else -> value?.toString().orEmpty()
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        // Detaches the live updates before the card is cleared, so a late value cannot refill the
        // text.
        removals.remove(viewHolder)?.invoke()
        (viewHolder.view as ImageCardView).run { setTitleText(null); setContentText(null) }
    }

    private companion object {
        /** What each setting sets, by its store key (the titles of their choosers). */
        val names = mapOf(
            "start_page" to R.string.settings_choose_start_page,
            "animation_setting" to R.string.settings_choose_animation,
            "auto_play_trailer" to R.string.settings_choose_auto_play_trailer,
        )
    }
}
