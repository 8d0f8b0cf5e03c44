package app.promo.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedActionsStylist
import javax.inject.Inject
import app.tv.navigation.PromoNavigator

class GeneralErrorFragment : GeneralErrorBaseFragment(), View.OnClickListener {
    @Inject lateinit var navigator: PromoNavigator

    companion object

    // Title passed in the arguments, or the default error title
    private fun resolveErrorTitle(): String = getArguments()?.getString("keyErrorTitle") ?: getString(2131952011)

    /**
     * The stylist is anonymous so that onCreateView can read this fragment's arguments through
     * resolveErrorTitle.
     */
    override fun y6(): GuidedActionsStylist = object : GuidedActionsStylist() {
        override fun onCreateView(
            layoutInflater: LayoutInflater,
            viewGroup: ViewGroup?
        ): View {
            super.onCreateView(layoutInflater, viewGroup)
            // This falls back to the default title when the arguments are absent or have no
            // keyErrorTitle.
            val promoTitle = resolveErrorTitle()

            val layout = layoutInflater.inflate(2131623967, viewGroup, false)
            layout.requireViewById<TextView>(2131428473).setText(promoTitle)

            return layout
        }
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist = GeneralErrorActionsStylist()

    protected override fun onAddSharedElementTransition(transaction: FragmentTransaction, stepFragment: GuidedStepSupportFragment?) {
        // These transition names match those in PromoErrorFragment, so both error steps pair with
        // the same views.
        stepFragment?.view?.let { rootView ->
            transaction.addSharedElement(rootView.findViewById<View>(2131427953), "promoStylistRoot")
            transaction.addSharedElement(rootView.findViewById<View>(2131427954), "promoStylistTitle")
            transaction.addSharedElement(rootView.findViewById<View>(2131428460), "promoActionRoot")
            transaction.addSharedElement(rootView.findViewById<View>(2131428466), "promoActionSupportStart")
            transaction.addSharedElement(rootView.findViewById<View>(2131428465), "promoActionSupportEnd")
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        view.requireViewById<View>(2131428468).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // This matches the id registered in onViewCreated. Other views and null are ignored.
        if (v?.id == 2131428468) {
            navigator.onCancel()
        }
    }

    class GeneralErrorActionsStylist : GuidanceStylist() {
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: GuidanceStylist.Guidance?
        ): View {
            super.onCreateView(inflater, container, savedInstanceState)
            // This uses the same layout as PromoErrorActionsStylist.
            return inflater.inflate(2131624091, container, false)
        }
    }
}
