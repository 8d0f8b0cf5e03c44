/*
 * Shows the promo error guided step, whose single button asks PromoNavigator to retry. Both
 * stylists replace the leanback default views with fixed layouts, promo_error_actions and
 * promo_error_guidance, so the screen takes no text from arguments. onAddSharedElementTransition
 * tags five views for the fragment transaction, and onViewCreated attaches this fragment as the
 * button's click listener.
 */
package app.promo.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedActionsStylist
import com.ixdezo.tv.R
import javax.inject.Inject
import app.tv.navigation.PromoNavigator

class PromoErrorFragment : PromoErrorBaseFragment(), View.OnClickListener {
    @Inject lateinit var navigator: PromoNavigator

    override fun y6(): GuidedActionsStylist = PromoErrorActionsStylist()

    override fun onCreateGuidanceStylist(): GuidanceStylist = PromoErrorGuidanceStylist()

    protected override fun onAddSharedElementTransition(transaction: FragmentTransaction, stepFragment: GuidedStepSupportFragment?) {
        // This runs only when stepFragment and its view are both non-null. The transition
        // names pair these views with views of the same name in the next step.
        stepFragment?.view?.let { rootView ->
            transaction.addSharedElement(rootView.findViewById<View>(R.id.promo_stylist_root), "promoStylistRoot")
            transaction.addSharedElement(rootView.findViewById<View>(R.id.promo_stylist_title), "promoStylistTitle")
            transaction.addSharedElement(rootView.findViewById<View>(R.id.promo_action_root), "promoActionRoot")
            transaction.addSharedElement(rootView.findViewById<View>(R.id.promo_action_support_start), "promoActionSupportStart")
            transaction.addSharedElement(rootView.findViewById<View>(R.id.promo_action_support_end), "promoActionSupportEnd")
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // requireViewById throws if the view tree lacks promo_action_button, so the inflated
        // layouts must keep that id.
        view.requireViewById<View>(R.id.promo_action_button).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Only promo_action_button triggers a retry; navigator must already be injected, since
        // reading a lateinit field before it is assigned throws.
        if (v?.id == R.id.promo_action_button) {
            navigator.onRetry()
        }
    }

    class PromoErrorActionsStylist : GuidedActionsStylist() {
        override fun onCreateView(
            layoutInflater: LayoutInflater,
            viewGroup: ViewGroup?
        ): View {
            // The view from the base call is discarded; only the promo_error_actions layout is
            // returned, inflated without being attached to viewGroup.
            super.onCreateView(layoutInflater, viewGroup)

            return layoutInflater.inflate(R.layout.promo_error_actions, viewGroup, false)
        }
    }

    class PromoErrorGuidanceStylist : GuidanceStylist() {
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: GuidanceStylist.Guidance?
        ): View {
            // Same pattern as the actions stylist: the base view is built, then replaced by
            // promo_error_guidance.
            super.onCreateView(inflater, container, savedInstanceState)
            return inflater.inflate(R.layout.promo_error_guidance, container, false)
        }
    }
}
