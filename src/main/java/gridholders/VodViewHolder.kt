package gridholders

import android.view.View
import app.ui.binding.CardProgressBinding
import ui.recycler.ListenerViewHolder

/** Holder of a card_progress item of a content group row; the binding may come after the holder. */
class VodViewHolder(binding: CardProgressBinding?, rootView: View) : ListenerViewHolder(binding, rootView) {
    /** The item's views, or null while the holder has no binding. */
    val container: CardProgressBinding? get() = owner as CardProgressBinding?
}
