/*
 * Drives the promo zone's dots-indicator card from focus and D-pad keys, delegating to the shared
 * PromozoneManager that is also handed to each created card. Gaining focus marks the manager
 * active and starts it, losing focus stops it, and the card's selected state follows focus. Left
 * and right keys step back and forward, but left falls through to default navigation when the
 * manager's progress is 0 or less. Unbinding calls stopDotsUpdates on the card.
 */
package app.presenters

import timber.log.Timber
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import com.ixdezo.tv.ui.main.image_helper.PromozoneManager
import com.ixdezo.tv.ui.view.preview.DotsIndicatorWithButtonPreview
import dots.DotsIndicatorItem

class PromozoneFocusPresenter(private val promozoneManager: PromozoneManager) : Presenter()  {
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        if (item !is DotsIndicatorItem) {
            throw IllegalStateException("Wrong type!." + item.javaClass.name + " doesn't supported. Use DotsIndicatorItem")
        }

        val holder = viewHolder.view as DotsIndicatorWithButtonPreview
        holder.setBackgroundColor(
            androidx.core.content.ContextCompat.getColor(
                holder.context,
                android.R.color.transparent
            )
        )
        holder.setupDotsIndicator()
        // isSelected starts as true on each bind, before any focus change reaches
        // setSelectedState.
        holder.isSelected = true

        holder.setOnFocusChangeListener { _, hasFocus ->
            Timber.tag("PROMOZONE_TAG").d("focus = $hasFocus")
            promozoneManager.setActive(hasFocus)

            if (hasFocus) {
                promozoneManager.startPromozone()
            } else {
                promozoneManager.stopPromozone()
            }
            holder.setSelectedState(hasFocus)
        }

        holder.setOnKeyListener { _, _, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (event.keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        // Example: with progress 0, left returns false, so the key is not consumed
                        // and focus can leave the row. With progress 2, left calls
                        // onPreviousClicked and consumes the key.
                        if (promozoneManager.progress > 0) {
                            promozoneManager.onPreviousClicked()
                        } else {
                            return@setOnKeyListener false
                        }
                        true
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        // Right is always consumed, so D-pad right never moves focus away from
                        // this card.
                        promozoneManager.onNextClicked()
                        true
                    }
                    else -> false
                }
            } else false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        return Presenter.ViewHolder(
            DotsIndicatorWithButtonPreview(parent.context, promozoneManager)
        )
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder?) {
        Timber.tag("PROMOZONE_TAG").d("unbind")
        (viewHolder?.view as DotsIndicatorWithButtonPreview).stopDotsUpdates()
    }

}
