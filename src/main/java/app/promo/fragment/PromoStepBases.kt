package app.promo.fragment

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.leanback.app.GuidedStepSupportFragment
import dagger.hilt.internal.GeneratedComponentManager

/** The application component injects the promo code steps through this. */
interface PromoStepInjector {
    fun injectPromoStep(fragment: Fragment)
}

private fun Fragment.injectPromoStep(context: Context) =
    ((context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as PromoStepInjector)
        .injectPromoStep(this)

/** Hilt's bases of the promo code steps (the glue its plugin generates): each is injected on attach. */
abstract class PromoErrorBaseFragment : GuidedStepSupportFragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectPromoStep(context)
    }
}

abstract class GeneralErrorBaseFragment : GuidedStepSupportFragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectPromoStep(context)
    }
}

abstract class PromoSuccessBaseFragment : Fragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectPromoStep(context)
    }
}
