/*
 * Bundles VodDetails with two prepared SpannableBuilder texts, for content and rating. Its empty
 * instance uses VodDetails.DEFAULT and new, unfilled builders.
 */
package app.model

import com.ixdezo.android.core.objects.SpannableBuilder
import com.ixdezo.tv.common.model.vod.VodDetails

data class VodDetailsWrapper(
    val vodDetails: VodDetails,
    val content: SpannableBuilder,
    val ratingInfo: SpannableBuilder
) {
    companion object {
        val empty: VodDetailsWrapper = VodDetailsWrapper(
            vodDetails = VodDetails.DEFAULT,
            content = SpannableBuilder(),
            ratingInfo = SpannableBuilder()
        )
    }
}
