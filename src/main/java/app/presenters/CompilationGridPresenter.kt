/*
 * Renders compilation grid items by letting the card view bind the preview itself. The presenter
 * only validates the item, resets the background, and chooses the card class when holders are
 * created.
 */
package app.presenters

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.ixdezo.tv.ui.main.grid.adapters.preview.CompilationGridPreview
import com.ixdezo.tv.ui.view.preview.CompilationPreviewCard
import com.ixdezo.tv.ui.view.preview.CompilationFilterPreviewCard
import com.ixdezo.tv.ui.view.preview.GalleryFilterPreviewCard

/**
 * compact picks the card class for every holder this instance creates. Both extend
 * CompilationPreviewCard, so binding is identical.
 */
class CompilationGridPresenter(private val compact: Boolean) : Presenter() {

  override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
    if (item !is CompilationGridPreview) error("Incorrect item type GalleryCategoryPreview")
    (viewHolder.view as CompilationPreviewCard).run {
      // The transparent background is reapplied on every bind, so a recycled card's look does not
      // depend on its earlier state.
      setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, android.R.color.transparent))
      bind(item)
    }
  }

  /**
   * compact is a constructor val, so every holder from one instance gets the same card class.
   */
  override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder =
    if (compact) {
      Presenter.ViewHolder(CompilationFilterPreviewCard(parent.context))
    } else {
      Presenter.ViewHolder(GalleryFilterPreviewCard(parent.context))
    }

  override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {}
}
