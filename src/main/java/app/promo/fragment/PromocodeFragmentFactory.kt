/*
 * Builds the promo code screens for PromocodeActivity, packing the values each fragment reads from
 * its arguments into a Bundle.
 */
package app.promo.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.leanback.app.GuidedStepSupportFragment
import com.ixdezo.tv.ui.promocode.PromocodeActivity

class PromocodeFragmentFactory : PromocodeActivity.FragmentFactory {
    override fun createErrorFragment(
        type: Byte,
        title: String?
    ): GuidedStepSupportFragment {
        // Type 1 needs no arguments; type 2 needs a non-null title, else checkNotNull throws
        // IllegalStateException; any other value, for example 3, throws with a message naming type
        // 3.
        return when (type.toInt()) {
            1 -> PromoErrorFragment()
            2 -> {
                checkNotNull(title) { "Title for general error fragment is null!" }

                Bundle().also {
                    it.putString("keyErrorTitle", title)
                }.let {
                    GeneralErrorFragment().apply { setArguments(it) }
                }
            }
            else -> error("This type (${type.toInt()}) of error isn't supported yet!")
        }
    }

    override fun createSuccessFragment(
        id: String,
        name: String,
        endDate: String
    ): Fragment {
        // These keys must match the ones PromoSuccessFragment.onCreate reads.
        return Bundle().also { args ->
            args.putString("productId", id)
            args.putString("productName", name)
            args.putString("productDate", endDate)
        }.let { args -> PromoSuccessFragment().also { it.setArguments(args) } }
    }
}
