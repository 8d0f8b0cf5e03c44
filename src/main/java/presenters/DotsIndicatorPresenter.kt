/*
 * Creates the dots views with the shared promozone manager. Each bind sets up the dots and ties
 * the selected look to focus, and each unbind stops the dot updates.
 */
package presenters

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.ixdezo.tv.ui.main.image_helper.PromozoneManager
import com.ixdezo.tv.ui.view.preview.DotsIndicatorWithButtonPreview

/** Shows the promozone's dots (one per promo preview) under the hero; updates stop on unbind. */
class DotsIndicatorPresenter(private val promozoneManager: PromozoneManager) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder =
        Presenter.ViewHolder(DotsIndicatorWithButtonPreview(parent.context, promozoneManager))

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val view = viewHolder.view as DotsIndicatorWithButtonPreview
        // Runs at every bind, since a recycled view must set up its dots again.
        view.setupDotsIndicator()
        // The view looks selected only while it holds focus.
        view.setOnFocusChangeListener { _, hasFocus -> view.setSelectedState(hasFocus) }
    }

    /**
     * Stops the updates the bound view was running.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        (viewHolder.view as DotsIndicatorWithButtonPreview).stopDotsUpdates()
    }
}
