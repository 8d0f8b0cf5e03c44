/*
 * Builds holders for the onboarding poster in a VOD content group: inflates item_poster, binds it
 * as PosterItemBinding and wraps it in the QuinaryItemViewHolder that
 * ContentGroupVodAllOnboardingPresenter casts to.
 */
package presenter2

import android.view.View
import android.widget.FrameLayout
import app.ui.binding.PosterItemBinding
import com.ixdezo.tv.R
import view.holder.QuinaryItemViewHolder
import tv.oneplusone.core.ui.tv.recycler.holders.AsyncViewHolderFactory

class ContentGroupVodAllOnboardingHolderFactory : AsyncViewHolderFactory() {

    override val layoutResId: Int = R.layout.item_poster

    override fun createBinding(view: View): PosterItemBinding =
        PosterItemBinding.bind(view)

    override fun createHolder(layout: FrameLayout): QuinaryItemViewHolder =
        QuinaryItemViewHolder(null, layout)
}
